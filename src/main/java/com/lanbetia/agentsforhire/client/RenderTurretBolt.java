/*
 * Draws a moving bolt as a coloured streak along its current motion direction, running from behind
 * it up to its position. The streak's length follows the distance flown and is capped at 2.
 */
package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.entity.EntityTurretBolt;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;

/** The turret's bolt, drawn as a red-orange streak trailing behind it. */
public class RenderTurretBolt extends Render<EntityTurretBolt> {

    private static final double LENGTH = 2.0D;

    private static final float WIDTH = 0.09f;
    private static final float RED = 1.0f, GREEN = 0.2f, BLUE = 0.12f;

    public RenderTurretBolt(RenderManager renderManager) {
        super(renderManager);
    }

    @Override
    public void func_76986_a(EntityTurretBolt bolt, double x, double y, double z, float yaw, float partialTicks) {
        Vec3d dir = new Vec3d(bolt.field_70159_w, bolt.field_70181_x, bolt.field_70179_y);
        double speed = dir.func_72433_c();
        // A bolt with near-zero motion has no direction to draw along, and normalising it would
        // divide by almost zero.
        if (speed < 1.0E-4D) return;
        dir = dir.func_186678_a(1.0D / speed);

        // Distance is tick age times current speed: speed 0.5 at age 1 with partialTicks 0.5 gives
        // 0.75 visible, and the streak reaches the 2.0 cap by age 4.
        double flown = (bolt.field_70173_aa + partialTicks) * speed;
        double visible = Math.min(LENGTH, flown); // grows with distance flown, up to LENGTH
        if (visible < 0.05D) return;

        GlStateManager.func_179094_E();
        // Translating to the bolt's render position lets the streak run from -dir x visible to the
        // origin.
        GlStateManager.func_179137_b(x, y, z);
        // Streak runs from behind the bolt up to its current position
        TurretBeamRenderer.draw(dir.func_186678_a(-visible), Vec3d.field_186680_a,
                WIDTH, RED, GREEN, BLUE);
        GlStateManager.func_179121_F();

        // The base renderer runs after the streak, with the matrix already popped.
        super.func_76986_a(bolt, x, y, z, yaw, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityTurretBolt bolt) {
        return null;
    }
}
