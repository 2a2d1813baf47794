package com.lanbetia.agentsforhire.shop;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Who turrets are allowed to shoot, beyond the default "monsters, for the player".
 *
 * Whenever a player hurts something, or something living hurts a player, we note the other
 * party. That player's turrets will then shoot that specific entity for thirty seconds, even if
 * it's an animal or a passing stranger. You swing at a pig, the turret remembers.
 *
 * A grudge is per-owner across all of that owner's turrets and expires on its own.
 */
@Mod.EventBusSubscriber(modid = "agentsforhire")
public final class TurretGrudges {

    private TurretGrudges() {}

    /** How long a grudge lasts, in ticks. */
    private static final long REMEMBER_TICKS = 20 * 30;

    /** owner UUID -> (offender UUID -> tick it stops being remembered). */
    private static final Map<UUID, Map<UUID, Long>> GRUDGES = new HashMap<>();

    /**
     * Both branches can run for one hit. When a player hurts a player, each goes on the other's
     * books, so both owners' turrets join in.
     */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.level().isClientSide) return;

        // The responsible entity, so a player's arrow counts as that player's hit. Damage with no
        // entity behind it records nothing.
        Entity source = event.getSource().getEntity();

        // A player hit something - the victim is now on that player's books.
        if (source instanceof Player hitter) {
            remember(hitter, victim);
        }
        // A player got hurt - whoever did it is now on the books.
        if (victim instanceof Player turretsOwner && source instanceof LivingEntity shooter) {
            remember(turretsOwner, shooter);
        }
    }

    private static void remember(Player owner, LivingEntity offender) {
        // Self-inflicted damage records no grudge.
        if (offender == owner) return;
        long now = owner.level().getGameTime();
        Map<UUID, Long> list = GRUDGES.computeIfAbsent(owner.getUUID(), k -> new HashMap<>());
        // Sweeping on every write keeps an owner's list from collecting expired entries.
        sweep(list, now);
        // A fresh hit restarts the 600 ticks (30 seconds) from now.
        list.put(offender.getUUID(), now + REMEMBER_TICKS);
    }

    /** Do this owner's turrets hold a current grudge against that entity? */
    public static boolean isFighting(UUID owner, Entity target, long gameTime) {
        Map<UUID, Long> list = GRUDGES.get(owner);
        if (list == null) return false;
        sweep(list, gameTime);
        // Owners with nothing left are removed, so the outer map holds no empty lists.
        if (list.isEmpty()) {
            GRUDGES.remove(owner);
            return false;
        }
        Long until = list.get(target.getUUID());
        // Strictly greater, matching sweep, which drops entries whose expiry is at or before now.
        return until != null && until > gameTime;
    }

    /** Drop expired grudges so the map stays bounded. */
    private static void sweep(Map<UUID, Long> list, long now) {
        Iterator<Map.Entry<UUID, Long>> it = list.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() <= now) it.remove();
        }
    }

    /**
     * The map is static and in memory only, so grudges are lost on restart. Clearing here keeps
     * them from carrying into the next world started in the same process.
     */
    public static void onServerStopped() {
        GRUDGES.clear();
    }
}
