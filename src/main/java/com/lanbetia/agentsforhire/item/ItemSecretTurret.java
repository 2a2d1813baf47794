package com.lanbetia.agentsforhire.item;

import com.lanbetia.agentsforhire.entity.EntitySecretTurret;

import java.util.List;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Placeable turret item. The infinite flag is fixed at construction and copied onto every turret
 * this item spawns.
 */
public class ItemSecretTurret extends Item {

    private final boolean infinite;

    public ItemSecretTurret(boolean infinite) {
        this.infinite = infinite;
        func_77625_d(16);
    }

    @Override
    public EnumRarity func_77613_e(ItemStack stack) {
        // Only infinite turrets get EPIC. Finite ones keep the inherited rarity.
        return infinite ? EnumRarity.EPIC : super.func_77613_e(stack);
    }

    @Override
    public void func_77624_a(ItemStack stack, World world, List<String> tip, ITooltipFlag advanced) {
        // Only finite turrets mention Batteries, because the reload handler ignores infinite
        // turrets.
        tip.add(infinite ? "Never runs out of ammo" : "Right click it with a Battery to load it");
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand,
            EnumFacing facing, float hitX, float hitY, float hitZ) {
        // When this flag is set, nothing is spawned and nothing is used up, but SUCCESS is still
        // returned.
        if (world.field_72995_K) return EnumActionResult.SUCCESS;
        BlockPos there = pos.func_177972_a(facing);
        EntitySecretTurret turret = new EntitySecretTurret(world);
        // Adding 0.5 to the first and third coordinates centres the turret in the block; e.g.
        // block 10, 64, -3 gives 10.5, 64, -2.5.
        turret.func_70012_b(there.func_177958_n() + 0.5, there.func_177956_o(), there.func_177952_p() + 0.5,
                player.field_70177_z, 0.0f);
        // The owner id is what the reload and target packets check before they change this turret.
        turret.setOwnerId(player.func_110124_au());
        turret.setInfinite(infinite);
        turret.func_180482_a(world.func_175649_E(there), null);
        world.func_72838_d(turret);
        ItemStack hand0 = player.func_184586_b(hand);
        // One item is used per placement unless the player's field_75098_d flag is set.
        if (!player.field_71075_bZ.field_75098_d) hand0.func_190918_g(1);
        return EnumActionResult.SUCCESS;
    }
}
