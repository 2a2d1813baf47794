package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.shop.BearTurret;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side bookkeeping for secret turrets, backed by {@link BearTurret}'s client marks.
 */
@Mod.EventBusSubscriber(modid = "agentsforhire", value = Dist.CLIENT)
public final class SecretTurretTracker {

    private SecretTurretTracker() {}

    /** Called when the server says this entity is a secret turret. */
    public static void markAndResize(int id) {
        // The mark is recorded first, so it holds even when no level is loaded or the entity has
        // not arrived yet.
        BearTurret.markOnClient(id);

        // Recompute the entity's bounding box now that it is marked.
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        Entity entity = mc.level.getEntity(id);
        // This makes the entity re-read its size, so its box reflects the mark straight away.
        if (entity != null) entity.refreshDimensions();
    }

    public static boolean isSecretTurret(Entity entity) {
        return BearTurret.isShrunk(entity);
    }

    /** Client marks are cleared when the client level unloads. */
    @SubscribeEvent
    public static void onUnload(LevelEvent.Unload event) {
        // Unload also fires for the integrated server's levels, so only the client's own level
        // clears the marks.
        if (event.getLevel() == Minecraft.getInstance().level) BearTurret.clearClientMarks();
    }
}
