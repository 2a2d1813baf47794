// Stand-in for Minecraft 1.21.1's LightningBolt (stubs/, see README): strikes once on its first
// tick, hurting living things within 3 blocks unless visual only, then fades.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class LightningBolt extends Entity {
    private boolean visualOnly;
    private int life = 2;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void setVisualOnly(boolean visualOnly) { this.visualOnly = visualOnly; }
    public boolean isVisualOnly() { return this.visualOnly; }

    @Override
    public void tick() {
        super.tick();
        if (this.tickCount == 1 && !this.visualOnly && !level().isClientSide) {
            AABB area = new AABB(getX() - 3, getY() - 3, getZ() - 3, getX() + 3, getY() + 6 + 3, getZ() + 3);
            for (LivingEntity hit : level().getEntitiesOfClass(LivingEntity.class, area)) {
                // Only LivingEntity instances are hit here, with a plain 5-point hurt; the game
                // calls thunderHit on every entity in the box, which also sets it on fire.
                hit.hurt(level().damageSources().lightningBolt(), 5.0F);
            }
        }
        if (--this.life < 0) discard();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) { }
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { }
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { }
}
