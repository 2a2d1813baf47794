/*
 * Places a secret turret from an item and describes that item. A right click on a block puts the
 * turret in the space next to the clicked face. BearTurret.place builds the turret, and the item's
 * infinite flag is then copied onto it. One item is used up unless the player is in creative. The
 * tooltip text and the in-hand look follow the same flag and the shared turret renderer.
 */
package com.lanbetia.agentsforhire.item;

import com.lanbetia.agentsforhire.client.SecretTurretRenderers;
import com.lanbetia.agentsforhire.shop.BearTurret;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class SecretTurretItem extends Item {

    /**
     * Fixed when the item is made; it picks the tooltip line and is handed to every turret this
     * item places.
     */
    private final boolean infinite;

    public SecretTurretItem(Item.Properties properties, boolean infinite) {
        super(properties);
        this.infinite = infinite;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tip, TooltipFlag advanced) {
        tip.add(Component.literal(infinite ? "Never runs out of ammo" : "Right click it with a Battery to load it"));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // On the client this only answers SUCCESS. The server does the placing, so the cast to
        // ServerLevel below holds.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        // Clicking the top of a block at y=64 puts the turret at y=65. The spawn point is the
        // bottom centre of that block.
        BlockPos there = context.getClickedPos().relative(context.getClickedFace());
        Player player = context.getPlayer();
        Entity turret = BearTurret.place((ServerLevel) level, player,
                there.getX() + 0.5, there.getY(), there.getZ() + 0.5);
        // place answers null when no turret could be made; then nothing is used up.
        if (turret == null) return InteractionResult.FAIL;
        // This can only follow a successful place, since there is no turret entity before then.
        BearTurret.setInfinite(turret, infinite);
        // One item is used per placement unless the player is in creative.
        if (!player.getAbilities().instabuild) context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The item is drawn as the turret itself, by the shared renderer.
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The item has no model of its own here; this renderer draws it.
                return SecretTurretRenderers.itemRenderer();
            }
        });
    }
}
