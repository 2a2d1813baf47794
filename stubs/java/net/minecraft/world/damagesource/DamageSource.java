// Stand-in for Minecraft 1.21.1's DamageSource (stubs/, see README): what dealt damage, which entity is to
// blame (getEntity) and which touched the victim (getDirectEntity, e.g. the projectile).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;
    private final Entity directEntity;
    private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity, Vec3 damageSourcePosition) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.damageSourcePosition = damageSourcePosition;
    }

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this(type, directEntity, causingEntity, null);
    }

    public DamageSource(Holder<DamageType> type, Vec3 damageSourcePosition) {
        this(type, null, null, damageSourcePosition);
    }

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null, null);
    }

    public boolean isDirect() { return this.causingEntity == this.directEntity; }
    public Entity getDirectEntity() { return this.directEntity; }
    public Entity getEntity() { return this.causingEntity; }
    public String getMsgId() { return this.type.value().msgId(); }
    public float getFoodExhaustion() { return this.type.value().exhaustion(); }
    public DamageType type() { return this.type.value(); }
    public Holder<DamageType> typeHolder() { return this.type; }

    public Vec3 getSourcePosition() {
        if (this.damageSourcePosition != null) return this.damageSourcePosition;
        return this.directEntity != null ? this.directEntity.position() : null;
    }

    @Override
    public String toString() {
        return "DamageSource (" + this.getMsgId() + ")";
    }
}
