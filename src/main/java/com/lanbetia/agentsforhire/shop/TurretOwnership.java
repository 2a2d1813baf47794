package com.lanbetia.agentsforhire.shop;

import java.util.UUID;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Ownership rules for your bears:
 *
 *  - Your bear won't shoot its own side or your scoreboard teammates. Hostile mobs are always
 *    fair game; other players only when the turret targets them or there's a grudge.
 *  - Right-click with ammo loads it, a plain right-click opens its settings, and a sneak
 *    right-click picks it up. Someone else's bear refuses the interaction.
 */
@Mod.EventBusSubscriber(modid = "agentsforhire")
public final class TurretOwnership {

    private TurretOwnership() {}

    /** Scale of a turret bear; the mixins shrink its hitbox and barrel by it. */
    public static final float SCALE = 0.35F;

    /** Tells a player's client that the entity it starts tracking is a turret. */
    @SubscribeEvent
    public static void onStartTracking(net.minecraftforge.event.entity.player.PlayerEvent.StartTracking event) {
        // Only owned turrets get the marker packet, and only the client that starts tracking
        // receives it.
        if (BearTurret.owner(event.getTarget()) == null) return;
        if (event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player) {
            com.lanbetia.agentsforhire.network.ModNetwork.sendTo(player,
                    new com.lanbetia.agentsforhire.network.MarkSecretTurretS2C(event.getTarget().getId()));
        }
    }

    /** How many blocks our bear looks for new trouble. */
    private static final double RANGE = 16.0;

    // ---- Targeting tick ------------------------------------------------------

    @SubscribeEvent
    public static void onTurretTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity().level().isClientSide) return;
        if (!(event.getEntity() instanceof Mob turret)) return;
        UUID owner = BearTurret.owner(turret);
        if (owner == null) return; // not ours

        if (turret.tickCount % 20 != 0) return; // once a second

        // Ammo first: no rounds, no round fired. A bear with an empty chamber shoots nothing,
        // chases nobody, and says it's out once.
        LivingEntity current = turret.getTarget();
        // A target that died, left the 16-block range or went out of sight is dropped before any
        // ammo is spent on it.
        if (current != null && !stillShootable(turret, current)) {
            turret.setTarget(null);
            current = null;
        }
        if (current != null) {
            // One round per second while a target is held, apart from the volley and storm costs.
            if (!BearTurret.spend(turret, 1)) {
                turret.setTarget(null);
                announceEmpty(turret, owner);
            }
        } else if (!BearTurret.loaded(turret)) {
            // An empty turret reports only when there is something it would have shot, so it stays
            // quiet while idle.
            if (findTarget(turret, owner) != null) announceEmpty(turret, owner);
        } else {
            // Null when nothing qualifies, which clears the target.
            turret.setTarget(findTarget(turret, owner));
        }
    }

    /** Tell the owner once, when the chamber runs dry. Filling it again re-arms the words. */
    private static void announceEmpty(Mob turret, UUID owner) {
        // The flag lives in the entity's persistent data, so it survives saving. onInteract clears
        // the same key when rounds are loaded.
        var data = turret.getPersistentData();
        String key = "agentsforhire:told_empty";
        if (data.getBoolean(key)) return;
        data.putBoolean(key, true);
        // Looked up in the turret's level only. If the owner isn't there, the flag is still set
        // and no message is sent.
        net.minecraft.world.entity.player.Player person =
                turret.level().getPlayerByUUID(owner);
        if (person != null) {
            person.displayClientMessage(net.minecraft.network.chat.Component
                    .literal("Your turret is out of ammo.")
                    .withStyle(net.minecraft.ChatFormatting.RED), false);
        }
    }

    /** Alive, in range and in sight. */
    private static boolean stillShootable(Mob turret, LivingEntity target) {
        // Same 16-block range as the search, compared squared (256).
        return target.isAlive()
                && turret.distanceToSqr(target) <= RANGE * RANGE
                && turret.hasLineOfSight(target);
    }

    /**
     * Nearest qualifying entity by squared distance; the first found wins ties, and null if none.
     * The search area is a box around the turret.
     */
    private static LivingEntity findTarget(Mob turret, UUID owner) {
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity candidate : turret.level().getEntitiesOfClass(LivingEntity.class,
                turret.getBoundingBox().inflate(RANGE))) {
            if (candidate == turret || !candidate.isAlive()) continue;
            if (!mayShoot(turret, owner, candidate)) continue;
            if (!turret.hasLineOfSight(candidate)) continue;
            double d = turret.distanceToSqr(candidate);
            if (d < bestDist) {
                bestDist = d;
                best = candidate;
            }
        }
        return best;
    }

    // ---- Interaction ---------------------------------------------------------

    @SubscribeEvent
    public static void onInteract(PlayerInteractEvent.EntityInteract event) {
        Entity target = event.getTarget();
        Player player = event.getEntity();

        // Resolved on the server only.
        if (player.level().isClientSide) {
            return;
        }

        UUID owner = BearTurret.owner(target);
        if (owner == null) return;

        // Someone else's bear. Not ours, not for us.
        if (!BearTurret.ownedBy(target, player)) {
            // FAIL ends the interaction for anyone but the owner.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        ItemStack held = player.getItemInHand(event.getHand());

        // Right-click with rounds in hand loads the chamber.
        if (held.is(com.lanbetia.agentsforhire.registry.ModItems.TURRET_AMMO.get())) {
            // Cancelled before the checks below, so even a refused load ends the interaction here.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.CONSUME);
            // An infinite turret leaves the held rounds untouched.
            if (BearTurret.isInfinite(target)) {
                player.displayClientMessage(
                        net.minecraft.network.chat.Component.literal("That one never runs out."), true);
                return;
            }
            int loaded = BearTurret.ammo(target);
            int room = BearTurret.MAX_AMMO - loaded;
            if (room <= 0) {
                player.displayClientMessage(net.minecraft.network.chat.Component
                        .literal("Full: " + loaded + " rounds."), true);
                return;
            }
            // Loads as much of the held stack as fits. With 500 loaded and 64 in hand, 12 are
            // loaded and 52 stay in hand.
            int load = Math.min(room, held.getCount());
            BearTurret.setAmmo(target, loaded + load);
            target.getPersistentData().putBoolean("agentsforhire:told_empty", false); // re-arm the one-time warning
            // Creative players keep their rounds.
            if (!player.getAbilities().instabuild) held.shrink(load);
            player.displayClientMessage(net.minecraft.network.chat.Component
                    .literal("Loaded. " + (loaded + load) + " rounds."), true);
            return;
        }

        // A sneak right-click picks the bear up, returning its remaining ammo.
        if (player.isShiftKeyDown()) {
            // Infinite turrets come back as the creative item and return no rounds.
            net.minecraft.world.item.ItemStack bear = new net.minecraft.world.item.ItemStack(
                    BearTurret.isInfinite(target)
                            ? com.lanbetia.agentsforhire.registry.ModItems.CREATIVE_TURRET.get()
                            : com.lanbetia.agentsforhire.registry.ModItems.SECRET_TURRET.get());
            if (!player.getInventory().add(bear)) player.drop(bear, false);
            int left = BearTurret.isInfinite(target) ? 0 : BearTurret.ammo(target);
            while (left > 0) {
                // Rounds return in lots of 64: 150 left gives 64, 64 and 22. Whatever doesn't fit
                // in the inventory is dropped at the player.
                int lot = Math.min(left, 64);
                net.minecraft.world.item.ItemStack rounds = new net.minecraft.world.item.ItemStack(
                        com.lanbetia.agentsforhire.registry.ModItems.TURRET_AMMO.get(), lot);
                if (!player.getInventory().add(rounds)) player.drop(rounds, false);
                left -= lot;
            }
            // Discarded only after the bear and its rounds have been handed over.
            target.discard();
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.CONSUME);
            return;
        }

        // Open the settings screen.
        if (player instanceof net.minecraft.server.level.ServerPlayer sp) {
            com.lanbetia.agentsforhire.network.ModNetwork.sendTo(sp,
                    new com.lanbetia.agentsforhire.network.OpenTurretSettingsS2C(target.getId(),
                            BearTurret.targets(target), BearTurret.ammo(target), BearTurret.isInfinite(target)));
        }
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.CONSUME);
    }

    // ---- Targeting rules -----------------------------------------------------

    /**
     * THE rule: would our bear shoot this? Used when choosing targets, for the extra attacks,
     * and when refusing target changes, so they always agree.
     */
    public static boolean mayShoot(Entity turret, UUID owner, LivingEntity candidate) {
        // Order matters. Own side and allied players are refused first, so no later rule, a grudge
        // included, can make them targets.
        if (BearTurret.sameSide(turret, candidate)) return false;

        // Without an owner the team check is skipped.
        if (owner != null && candidate instanceof Player p) {
            Player o = p.level().getPlayerByUUID(owner);
            if (o != null && p.isAlliedTo(o)) return false; // scoreboard teams
        }

        if (candidate instanceof Enemy) return true;

        // Players are shot only when this turret's settings target them.
        if (candidate instanceof Player && BearTurret.targetsPlayer(turret, candidate.getUUID())) {
            return true;
        }
        // A remembered grudge against this specific entity.
        if (TurretGrudges.isFighting(owner, candidate, turret.level().getGameTime())) {
            // Grudges reach any living thing, animals included. With a null owner the lookup finds
            // nothing.
            return true;
        }
        return false;
    }

    /** Immunity at the damage layer - nothing on the bear's own side can hurt it. */
    @SubscribeEvent
    public static void onAttacked(net.minecraftforge.event.entity.living.LivingAttackEvent event) {
        // Only owned turrets get this immunity.
        if (BearTurret.owner(event.getEntity()) == null) return; // not ours
        Entity attacker = event.getSource().getEntity();
        // Damage with no entity behind it, such as falling, is never refused here.
        if (attacker == null) return;
        // Attacks from its own side are refused.
        if (BearTurret.sameSide(event.getEntity(), attacker)) {
            event.setCanceled(true);
            return;
        }
        // A projectile fired by its own side never hurts the bear either.
        if (attacker instanceof net.minecraft.world.entity.projectile.Projectile shot) {
            Entity fired = shot.getOwner();
            if (fired != null && BearTurret.sameSide(event.getEntity(), fired)) {
                event.setCanceled(true);
                return;
            }
        }
    }

    /** At the TARGETING layer: never lock on to anything mayShoot refuses. */
    @SubscribeEvent
    public static void onChangeTarget(net.minecraftforge.event.entity.living.LivingChangeTargetEvent event) {
        LivingEntity newTarget = event.getNewTarget();
        // Clearing a target is never refused.
        if (newTarget == null) return;

        UUID owner = BearTurret.owner(event.getEntity());
        if (owner == null) return; // not one of ours - leave it alone

        // Out of ammo: the bear doesn't acquire targets at all.
        if (!BearTurret.loaded(event.getEntity())) {
            // An empty turret refuses every new target, whatever sets it.
            event.setCanceled(true);
            return;
        }

        // Friendly fire, refused here, at the source.
        if (!mayShoot(event.getEntity(), owner, newTarget)) {
            event.setCanceled(true);
        }
    }

}
