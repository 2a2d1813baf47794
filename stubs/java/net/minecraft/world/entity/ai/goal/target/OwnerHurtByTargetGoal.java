// Stand-in for Minecraft 1.21.1's OwnerHurtByTargetGoal (stubs/, see README): a tame mob targets whoever
// last hurt its owner, unless it is sitting.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private LivingEntity ownerLastHurtBy;
    private int timestamp;

    public OwnerHurtByTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (!this.tameAnimal.isTame() || this.tameAnimal.isOrderedToSit()) return false;
        LivingEntity owner = this.tameAnimal.getOwner();
        if (owner == null) return false;
        this.ownerLastHurtBy = owner.getLastHurtByMob();
        // Vanilla also requires tameAnimal.wantsToAttack(ownerLastHurtBy, owner) here; this stub
        // leaves that check out.
        return owner.getLastHurtByMobTimestamp() != this.timestamp
                && this.canAttack(this.ownerLastHurtBy, TargetingConditions.DEFAULT);
    }

    @Override
    public void start() {
        this.mob.setTarget(this.ownerLastHurtBy);
        LivingEntity owner = this.tameAnimal.getOwner();
        if (owner != null) this.timestamp = owner.getLastHurtByMobTimestamp();
        super.start();
    }
}
