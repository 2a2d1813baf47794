/*
 * Carries a block position and an item id from client to server, where the purchase is checked and
 * carried out on the main thread. The handler goes on only if the sender exists and the block is
 * loaded, within eight blocks of the player and an agent computer. It then looks the item up in
 * the server's stock, charges diamonds and hands over one item, dropping it if the inventory
 * cannot take it.
 */
package com.lanbetia.agentsforhire.network;

import com.lanbetia.agentsforhire.block.AgentComputerBlock;
import com.lanbetia.agentsforhire.shop.ShopStock;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.network.CustomPayloadEvent;

/** Client asks to buy one item at an agent computer. */
public class BuyC2S {

    /**
     * Squared distance, so 64 means eight blocks from the block's centre.
     */
    private static final double REACH_SQR = 64.0;

    private final BlockPos pos;
    private final ResourceLocation item;

    public BuyC2S(BlockPos pos, ResourceLocation item) {
        this.pos = pos;
        this.item = item;
    }

    public static void encode(BuyC2S msg, FriendlyByteBuf buf) {
        buf.writeBlockPos(msg.pos);
        buf.writeResourceLocation(msg.item);
    }

    public static BuyC2S decode(FriendlyByteBuf buf) {
        return new BuyC2S(buf.readBlockPos(), buf.readResourceLocation());
    }

    public static void handle(BuyC2S msg, CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            if (!player.level().isLoaded(msg.pos)) return;
            // Measured to the block's centre: a player exactly 8 blocks away gives 64 and passes,
            // one 8.1 blocks away gives 65.61 and is turned away.
            if (player.distanceToSqr(msg.pos.getX() + 0.5, msg.pos.getY() + 0.5, msg.pos.getZ() + 0.5) > REACH_SQR) return;
            if (!(player.level().getBlockState(msg.pos).getBlock() instanceof AgentComputerBlock)) return;

            // The price comes from the server's own stock list.
            ShopStock.Entry entry = ShopStock.find(msg.item);
            // An id missing from the stock, or an entry whose item does not resolve, ends the
            // request without any message to the player.
            if (entry == null) return;
            Item bought = entry.item();
            if (bought == null) return;

            if (!ShopStock.payDiamonds(player, entry.price)) {
                player.displayClientMessage(Component.literal("You need " + entry.price + " diamonds.")
                    .withStyle(ChatFormatting.RED), true);
                return;
            }

            ItemStack stack = new ItemStack(bought);
            // Named before add, which empties the stack it takes in.
            String name = stack.getHoverName().getString();
            // Whatever the inventory could not hold stays in the stack and is dropped into the
            // world by the player.
            if (!player.getInventory().add(stack)) player.drop(stack, false);
            player.level().playSound(null, msg.pos, SoundEvents.NOTE_BLOCK_PLING.value(),
                SoundSource.BLOCKS, 0.7f, 1.8f);
            player.displayClientMessage(Component.literal("Bought " + name)
                .withStyle(ChatFormatting.GREEN), true);
        });
        // Marks the packet handled at once; the checks above run later, when the queued work
        // reaches the main thread.
        ctx.setPacketHandled(true);
    }
}
