package com.lanbetia.agentsforhire.network;

import com.lanbetia.agentsforhire.tile.AgentComputerTile;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Client to server: store a computer's name, desktop colour and 256-byte painting.
 */
public class PacketSaveComputer implements IMessage {

    private BlockPos pos;
    private String name;
    private int colour;
    private byte[] painting;

    public PacketSaveComputer() {
    }

    public PacketSaveComputer(BlockPos pos, String name, int colour, byte[] painting) {
        this.pos = pos;
        this.name = name;
        this.colour = colour;
        this.painting = painting;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // name must not be null, and painting must be exactly 256 bytes, because fromBytes reads a
        // fixed 256.
        buf.writeLong(pos.func_177986_g());
        ByteBufUtils.writeUTF8String(buf, name);
        buf.writeInt(colour);
        buf.writeBytes(painting);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        pos = BlockPos.func_177969_a(buf.readLong());
        name = ByteBufUtils.readUTF8String(buf);
        colour = buf.readInt();
        // This is a fixed size. The sender's array length is not written to the buffer.
        painting = new byte[256];
        buf.readBytes(painting);
    }

    public static class Handler implements IMessageHandler<PacketSaveComputer, IMessage> {

        private static final double REACH_SQR = 8.0 * 8.0;

        @Override
        public IMessage onMessage(PacketSaveComputer message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                if (!player.func_71121_q().func_175667_e(message.pos)) return;
                // The distance is squared, so 64 means 8 blocks.
                if (player.func_174818_b(message.pos) > REACH_SQR) return;
                TileEntity te = player.func_71121_q().func_175625_s(message.pos);
                // If the block has no AgentComputerTile, the packet changes nothing.
                if (te instanceof AgentComputerTile) {
                    AgentComputerTile computer = (AgentComputerTile) te;
                    // All three values are stored exactly as received.
                    computer.setComputerName(message.name);
                    computer.setDesktopColour(message.colour);
                    computer.setPainting(message.painting);
                }
            });
            return null;
        }
    }
}
