/*
 * Defines the agent's glowing projectile: a gravity-free throwable fired straight at a fixed speed
 * that lasts 60 ticks and deals 6 damage, tripled when the backstab flag is set. Hits on friendly
 * entities are filtered twice: canHitEntity makes the shot ignore them, and onHitEntity checks
 * again before dealing damage. Any impact sends glow particles and removes the shot on the server.
 */
package com.lanbetia.agentsforhire.entity;

import com.lanbetia.agentsforhire.registry.ModEntities;
import com.lanbetia.agentsforhire.shop.BearTurret;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class RayShotEntity extends ThrowableProjectile {
    private static final float DAMAGE = 6.0F;
    /**
     * Blocks per tick along the aim direction, fired with zero inaccuracy.
     */
    private static final float SPEED = 1.6F;
    private static final int LIFETIME = 60;

    /**
     * Set by the shooter before spawning and saved with the entity; it is never synced, so only
     * the server's copy decides damage.
     */
    private boolean backstab;

    public RayShotEntity(EntityType<? extends RayShotEntity> type, Level level) {
        super(type, level);
    }

    public RayShotEntity(Level level, LivingEntity shooter) {
        super(ModEntities.RAY_SHOT.get(), shooter, level);
    }

    public void shoot(double dx, double dy, double dz) {
        this.shoot(dx, dy, dz, SPEED, 0.0F);
    }

    public void setBackstab(boolean backstab) {
        this.backstab = backstab;
    }

    public boolean isBackstab() {
        return this.backstab;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected double getDefaultGravity() {
        return 0.0D;
    }

    @Override
    public void tick() {
        super.tick();
        // The age check runs after movement, so the shot is removed on its 61st tick; meanwhile
        // clients add one glow particle per tick as a trail.
        if (this.tickCount > LIFETIME) {
            this.discard();
            return;
        }
        if (this.level().isClientSide) {
            this.level().addParticle(ParticleTypes.GLOW,
                    this.getX(), this.getY(), this.getZ(), 0.0D, 0.0D, 0.0D);
        }
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        // Returning false makes the shot ignore friendly entities rather than stop on them.
        return super.canHitEntity(entity) && !this.friendly(entity);
    }

    private boolean friendly(Entity entity) {
        // Friendly means the shooter itself, the owner of an agent shooter, or anything
        // BearTurret.sameSide pairs with the shooter when BearTurret.owner finds one for it.
        if (entity == this.getOwner()) return true;
        if (this.getOwner() instanceof AgentEntity shooter && entity == shooter.getOwner()) {
            return true;
        }
        return this.getOwner() != null
                && BearTurret.owner(this.getOwner()) != null
                && BearTurret.sameSide(this.getOwner(), entity);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (this.level().isClientSide) {
            return;
        }
        // The same friendly checks run again before any damage is dealt.
        if (result.getEntity() == this.getOwner()) return;
        if (this.getOwner() instanceof AgentEntity shooter && result.getEntity() == shooter.getOwner()) {
            return;
        }
        if (this.getOwner() != null && BearTurret.owner(this.getOwner()) != null
                && BearTurret.sameSide(this.getOwner(), result.getEntity())) {
            return;
        }
        // A normal hit deals 6 and a backstab 18. The damage source names this shot and its
        // shooter, and backstabs also add crit particles and a crit sound.
        float damage = this.backstab ? DAMAGE * 3.0F : DAMAGE;
        result.getEntity().hurt(this.level().damageSources().thrown(this, this.getOwner()), damage);
        if (this.backstab && this.level() instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.CRIT,
                    result.getEntity().getX(), result.getEntity().getY(0.6D), result.getEntity().getZ(),
                    12, 0.3D, 0.3D, 0.3D, 0.2D);
            this.playSound(SoundEvents.PLAYER_ATTACK_CRIT, 1.0F, 1.2F);
        }
    }

    @Override
    protected void onHit(HitResult result) {
        // The superclass routes entity hits to onHitEntity, so damage lands before the shot is
        // discarded here.
        super.onHit(result);
        if (this.level().isClientSide) {
            return;
        }
        if (this.level() instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.GLOW,
                    this.getX(), this.getY(), this.getZ(), 6, 0.15D, 0.15D, 0.15D, 0.02D);
        }
        this.discard();
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // The backstab flag is saved so a shot reloaded in mid-flight keeps its triple damage.
        tag.putBoolean("Backstab", this.backstab);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.backstab = tag.getBoolean("Backstab");
    }
}
