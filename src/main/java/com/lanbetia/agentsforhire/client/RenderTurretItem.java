/*
 * Draws the turret model as an item. It saves the matrix, lifts and centres the model in the slot,
 * turns it and shrinks it, then binds the turret texture and draws the model, restoring the state
 * afterwards.
 */
package com.lanbetia.agentsforhire.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * Item renderer for the turret: draws the 3D {@link ModelSecretTurret}
 * scaled down into the item slot.
 */
public class RenderTurretItem extends TileEntityItemStackRenderer
{
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("agentsforhire", "textures/entity/secret_turret.png");
    private static final float ITEM_SCALE = 0.125F;
    private static final float FEET_UP = 0.1875F;
    private final ModelSecretTurret model = new ModelSecretTurret();

    @Override
    public void func_179022_a(ItemStack stack)
    {
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(0.5F, FEET_UP, 0.5F);
        GlStateManager.func_179114_b(150.0F, 0.0F, 1.0F, 0.0F);
        // Negating Y and Z turns the model 180 degrees about X. Each model unit ends up 0.125 ×
        // 1/16 = 1/128 block.
        GlStateManager.func_179152_a(ITEM_SCALE, -ITEM_SCALE, -ITEM_SCALE);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TEXTURE);
        // Normal rescaling is needed because the scale above shrinks the normals. It is switched
        // off again once the model is drawn.
        GlStateManager.func_179091_B();
        model.func_78088_a(null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F / 16.0F);
        GlStateManager.func_179101_C();
        GlStateManager.func_179121_F();
    }
}
