package com.lanbetia.agentsforhire.shop;

import com.lanbetia.agentsforhire.entity.SecretTurretEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Gives every unowned hostile mob (other than the built-in turret) a goal to attack
 * entities that carry an owner tag, such as placed turrets.
 */
@Mod.EventBusSubscriber(modid = "agentsforhire")
public final class TurretAggro {
    /** Target selector priority of the added goal. */
    private static final int PRIORITY = 3;
    /** Random interval of the target search. */
    private static final int CHANCE = 10;
    /** How far a hostile notices an owned target. */
    private static final double NOTICE_RANGE = 20;

    private TurretAggro() {}

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        // Target goals run only on the server.
        if (entity.level().isClientSide) return;
        if (!(entity instanceof Mob mob)) return;
        if (!(entity instanceof Enemy)) return;
        // Owned mobs such as placed turrets are skipped, so owned entities never get this goal.
        if (BearTurret.owner(entity) != null) return;
        if (entity instanceof SecretTurretEntity) return;
        // Scans at random interval 10, requires line of sight (true), and does not require a
        // reachable path (false). Candidates must carry an owner tag.
        mob.targetSelector.addGoal(PRIORITY, new NearestAttackableTargetGoal<LivingEntity>(
                mob, LivingEntity.class, CHANCE, true, false,
                candidate -> BearTurret.owner(candidate) != null) {
            @Override
            protected double getFollowDistance() {
                // Replaces the mob's follow-range attribute with a fixed 20 blocks.
                return NOTICE_RANGE;
            }
        });
    }
}
