// Stand-in for Minecraft 1.21.1's DamageSources (stubs/, see README): the level's factory of damage sources,
// with the vanilla message ids. Stand-in: a no-argument constructor (the real one reads a registry).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final Holder<DamageType> generic = type("generic", 0.0F);
    private final Holder<DamageType> genericKill = type("genericKill", 0.0F);
    private final Holder<DamageType> fall = type("fall", 0.0F);
    private final Holder<DamageType> magic = type("magic", 0.0F);
    private final Holder<DamageType> lightningBolt = type("lightningBolt", 0.1F);
    private final Holder<DamageType> inFire = type("inFire", 0.1F);
    private final Holder<DamageType> onFire = type("onFire", 0.0F);
    private final Holder<DamageType> outOfWorld = type("outOfWorld", 0.0F);
    private final Holder<DamageType> thrown = type("thrown", 0.1F);
    private final Holder<DamageType> mobProjectile = type("mob", 0.1F);
    private final Holder<DamageType> playerAttack = type("player", 0.1F);
    private final Holder<DamageType> mobAttack = type("mob", 0.1F);

    public DamageSources() {}

    private static Holder<DamageType> type(String msgId, float exhaustion) {
        return Holder.direct(new DamageType(msgId, exhaustion));
    }

    /**
     * Each call here builds a new DamageSource, where the game's DamageSources hands back one
     * shared instance per kind for these sources that carry no entity.
     */
    public DamageSource generic() { return new DamageSource(this.generic); }
    public DamageSource genericKill() { return new DamageSource(this.genericKill); }
    public DamageSource fall() { return new DamageSource(this.fall); }
    public DamageSource magic() { return new DamageSource(this.magic); }
    public DamageSource lightningBolt() { return new DamageSource(this.lightningBolt); }
    public DamageSource inFire() { return new DamageSource(this.inFire); }
    public DamageSource onFire() { return new DamageSource(this.onFire); }
    public DamageSource fellOutOfWorld() { return new DamageSource(this.outOfWorld); }

    /** The projectile touches the victim; its thrower (if any) is to blame. */
    public DamageSource thrown(Entity projectile, Entity thrower) {
        return new DamageSource(this.thrown, projectile, thrower);
    }

    public DamageSource mobProjectile(Entity projectile, LivingEntity thrower) {
        return new DamageSource(this.mobProjectile, projectile, thrower);
    }

    public DamageSource playerAttack(Player player) { return new DamageSource(this.playerAttack, player); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(this.mobAttack, mob); }
}
