package com.lanbetia.agentsforhire.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Shrinks a marked mob's render to the turret's {@link SecretTurretRenderer#SCALE}
 * by bracketing the pose stack between its {@code RenderLivingEvent.Pre} and
 * {@code RenderLivingEvent.Post}.
 */
@Mod.EventBusSubscriber(modid = "agentsforhire", value = Dist.CLIENT)
public final class TurretScale {

    private TurretScale() {}

    /** Pushes a scaled pose; the matching pop happens in {@link #post}. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void pre(RenderLivingEvent.Pre<?, ?> event) {
        // At LOWEST priority, every other handler has already had its chance to cancel. A
        // cancelled render gets no push, and Post never fires for it.
        if (event.isCanceled()) return;
        if (!SecretTurretTracker.isSecretTurret(event.getEntity())) return;
        PoseStack pose = event.getPoseStack();
        pose.pushPose();
        pose.scale(SecretTurretRenderer.SCALE, SecretTurretRenderer.SCALE, SecretTurretRenderer.SCALE);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void post(RenderLivingEvent.Post<?, ?> event) {
        // At HIGHEST priority the pop happens before other Post handlers see the pose. It balances
        // only if isSecretTurret gives the same answer here as it did in Pre.
        if (!SecretTurretTracker.isSecretTurret(event.getEntity())) return;
        event.getPoseStack().popPose();
    }
}
