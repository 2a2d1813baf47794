// Stand-in for Minecraft 1.21.1's Zombie (stubs/, see README): goes for the nearest player, walks
// straight at its target and hits it once a second when in reach.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    private int attackCooldown;

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.FOLLOW_RANGE, 35.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.23D)
                .add(Attributes.ATTACK_DAMAGE, 3.0D)
                .add(Attributes.ARMOR, 2.0D);
    }

    /**
     * Targets players only and steers itself without goals; the game's zombie also hunts villagers
     * and iron golems through goals.
     */
    @Override
    protected void registerGoals() {
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void serverAiStep() {
        super.serverAiStep();
        if (this.attackCooldown > 0) this.attackCooldown--;
        LivingEntity target = getTarget();
        if (target == null || !target.isAlive()) return;
        if (distanceToSqr(target) > 2.0D * 2.0D) {
            getNavigation().moveTo(target, 1.0D);
        } else if (this.attackCooldown <= 0) {
            this.attackCooldown = 20;
            doHurtTarget(target);
        }
    }
}
