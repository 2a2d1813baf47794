/*
 * Carries a hire request to the server as a block position and a kind byte. The handler does its
 * work in a lambda passed to the player's world through func_152344_a. It drops the request unless
 * the kind is known, the position passes func_175667_e and the squared reach check, and the block
 * there is an AgentComputerBlock. It then charges diamonds and either hands over a Secret Turret
 * item or spawns an EntityAgent beside the computer.
 */
package com.lanbetia.agentsforhire.network;

import com.lanbetia.agentsforhire.block.AgentComputerBlock;
import com.lanbetia.agentsforhire.block.FacingTileBlock;
import com.lanbetia.agentsforhire.entity.EntityAgent;
import com.lanbetia.agentsforhire.registry.ModItems;
import com.lanbetia.agentsforhire.shop.ShopStock;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketHire implements IMessage {

    /**
     * The two accepted values of kind; the handler ignores any other byte before charging
     * anything.
     */
    public static final byte AGENT = 0;
    public static final byte SECRET_TURRET = 1;

    private BlockPos pos;
    private byte kind;

    /**
     * Left empty for the receiving side, which builds the message this way and then fills it
     * through fromBytes.
     */
    public PacketHire() {
    }

    public PacketHire(BlockPos pos, byte kind) {
        this.pos = pos;
        this.kind = kind;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // The order must match fromBytes: the position as one long, then the kind byte.
        buf.writeLong(pos.func_177986_g());
        buf.writeByte(kind);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        pos = BlockPos.func_177969_a(buf.readLong());
        kind = buf.readByte();
    }

    public static class Handler implements IMessageHandler<PacketHire, IMessage> {

        /**
         * This is 8 squared (64), so distance results are compared without taking a square root.
         */
        private static final double REACH_SQR = 8.0 * 8.0;
        private static final int AGENT_FEE = 24;
        private static final int TURRET_FEE = 32;

        @Override
        public IMessage onMessage(PacketHire message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                // Each failed check returns silently, with no message and no charge.
                if (message.kind != PacketHire.AGENT && message.kind != PacketHire.SECRET_TURRET) return;
                if (!player.func_71121_q().func_175667_e(message.pos)) return;
                if (player.func_174818_b(message.pos) > REACH_SQR) return;
                IBlockState state = player.func_71121_q().func_180495_p(message.pos);
                if (!(state.func_177230_c() instanceof AgentComputerBlock)) return;

                // For example, kind 1 costs 32 diamonds and kind 0 costs 24.
                int fee = message.kind == PacketHire.SECRET_TURRET ? TURRET_FEE : AGENT_FEE;
                // No charge is taken while player.field_71075_bZ.field_75098_d is set; otherwise
                // ShopStock.payDiamonds must return true, or the player is told the fee and gets
                // nothing.
                if (!player.field_71075_bZ.field_75098_d && !ShopStock.payDiamonds(player, fee)) {
                    player.func_146105_b(new TextComponentString("You need " + fee + " diamonds."), true);
                    return;
                }

                if (message.kind == PacketHire.SECRET_TURRET) {
                    ItemStack prize = new ItemStack(ModItems.SECRET_TURRET);
                    // When func_191521_c returns false, the same stack is passed to func_71019_a
                    // instead.
                    if (!player.func_191521_c(prize)) {
                        player.func_71019_a(prize, false);
                    }
                    player.func_146105_b(new TextComponentString("Secret Turret bought."), true);
                    return;
                }

                // The spawn spot is derived from message.pos and the computer's FACING value; the
                // agent is placed at its x and z centre (+0.5) and given player.field_70177_z with
                // 0 as the last argument.
                BlockPos out = message.pos.func_177972_a((EnumFacing) state.func_177229_b(FacingTileBlock.FACING));
                EntityAgent agent = new EntityAgent(player.func_71121_q());
                agent.func_70080_a(out.func_177958_n() + 0.5, out.func_177956_o(), out.func_177952_p() + 0.5,
                        player.field_70177_z, 0.0f);
                // adopt(player) runs before func_72838_d is handed the agent.
                agent.adopt(player);
                player.func_71121_q().func_72838_d(agent);
                player.func_146105_b(new TextComponentString("Your agent is on the way."), true);
            });
            // Returning null sends no reply packet.
            return null;
        }
    }
}
