package com.lanbetia.agentsforhire.network;

import com.lanbetia.agentsforhire.tile.TvTile;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Client to server: set what the TV at pos is showing.
 */
public class PacketSetTv implements IMessage {

    private BlockPos pos;
    private String name;

    public PacketSetTv() {
    }

    public PacketSetTv(BlockPos pos, String name) {
        this.pos = pos;
        this.name = name;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // name must not be null. Write order must match fromBytes: position, then name.
        buf.writeLong(pos.func_177986_g());
        ByteBufUtils.writeUTF8String(buf, name);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        pos = BlockPos.func_177969_a(buf.readLong());
        name = ByteBufUtils.readUTF8String(buf);
    }

    public static class Handler implements IMessageHandler<PacketSetTv, IMessage> {

        private static final double REACH_SQR = 8.0 * 8.0;

        @Override
        public IMessage onMessage(PacketSetTv message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                // The position must be loaded and within 8 blocks (squared 64).
                if (!player.func_71121_q().func_175667_e(message.pos)) return;
                if (player.func_174818_b(message.pos) > REACH_SQR) return;
                TileEntity te = player.func_71121_q().func_175625_s(message.pos);
                // If the block has no TvTile, nothing happens.
                if (te instanceof TvTile) {
                    ((TvTile) te).setShowing(message.name);
                }
            });
            return null;
        }
    }
}
