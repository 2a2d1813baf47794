// Stand-in for Minecraft 1.21.1's LivingEntity (stubs/, see README): health, attributes, damage with
// the Forge hooks, effects, who hurt whom, line of sight and death; no animation or physics.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private float health;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    public int invulnerableTime;
    protected float lastHurt;
    public int hurtTime;
    public int deathTime;
    protected boolean dead;
    public float yBodyRot;
    public float yBodyRotO;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    public float yHeadRot;
    public float yHeadRotO;
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // As in the game: a living type without registered attributes cannot be created.
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.SCALE);
    }

    /**
     * As in 1.21.1 (since 1.20.5): final, the default size scaled by getScale(), so a living entity's
     * box never reaches Entity.getDimensions. No babies or sleeping here.
     */
    @Override
    public final EntityDimensions getDimensions(Pose pose) {
        return this.getDefaultDimensions(pose).scale(this.getScale());
    }

    protected EntityDimensions getDefaultDimensions(Pose pose) {
        return this.getType().getDimensions();
    }

    public final float getScale() {
        // Null while Entity's constructor runs, before the attributes are made.
        return this.attributes == null ? 1.0F : (float) getAttributeValue(Attributes.SCALE);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public AttributeMap getAttributes() { return this.attributes; }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return this.attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return this.attributes.getValue(attribute); }

    public float getHealth() { return this.health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public boolean isDeadOrDying() { return this.health <= 0.0F; }

    @Override
    public boolean isAlive() { return !isRemoved() && this.health > 0.0F; }

    @Override
    public float getYHeadRot() { return this.yHeadRot; }

    @Override
    public void setYHeadRot(float rot) { this.yHeadRot = rot; }

    @Override
    public void tick() {
        super.tick();
        this.yHeadRotO = this.yHeadRot;
        this.yBodyRotO = this.yBodyRot;
        if (this.invulnerableTime > 0) this.invulnerableTime--;
        if (this.hurtTime > 0) this.hurtTime--;
        if (isDeadOrDying()) {
            // Removed after the death animation's 20 ticks, as in the game.
            if (++this.deathTime >= 20 && !level().isClientSide) remove(RemovalReason.KILLED);
            return;
        }
        tickEffects();
        this.aiStep();
    }

    public void aiStep() {
        if (!level().isClientSide) this.serverAiStep();
        // Moves by its own motion, with no collision: a plain stand-in.
        Vec3 motion = getDeltaMovement();
        if (motion.lengthSqr() > 1.0E-7D) setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        // The legs swing with the distance walked this tick, as the game animates them.
        float walked = (float) Math.sqrt((getX() - this.xo) * (getX() - this.xo) + (getZ() - this.zo) * (getZ() - this.zo));
        this.walkAnimation.update(Math.min(walked * 4.0F, 1.0F), 0.4F);
    }

    protected void serverAiStep() {
    }

    // ---- damage -------------------------------------------------------------------------------

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerable() || level().isClientSide || isDeadOrDying()) return false;
        // Forge's attack hook: a cancelled attack deals nothing.
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (this.invulnerableTime > 10) {
            // Still flashing from the last hit: only what exceeds it gets through.
            if (amount <= this.lastHurt) return false;
            actuallyHurt(source, amount - this.lastHurt);
            this.lastHurt = amount;
        } else {
            this.lastHurt = amount;
            this.invulnerableTime = 20;
            this.hurtTime = 10;
            actuallyHurt(source, amount);
        }
        // No shield blocking or knockback happens in this stub; the game's hurt applies both.
        if (source.getEntity() instanceof LivingEntity attacker) {
            setLastHurtByMob(attacker);
            attacker.setLastHurtMob(this);
        }
        if (isDeadOrDying()) die(source);
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        // Only armour reduces damage here; the game also applies effect and enchantment
        // reductions, uses absorption hearts and posts Forge's LivingDamageEvent first.
        amount = getDamageAfterArmorAbsorb(event.getAmount());
        if (amount != 0.0F) setHealth(getHealth() - amount);
    }

    /** The game's armour rule: each point of armour takes 4% off, less against big hits. */
    protected float getDamageAfterArmorAbsorb(float damage) {
        // Armour toughness and armour-bypassing sources are ignored here, unlike the game; with
        // toughness 0 the numbers match: 10 armour against 8 damage gives cut max(2, 6) = 6, so 8
        // * (1 - 6/25) = 6.08.
        float armor = (float) getAttributeValue(Attributes.ARMOR);
        float cut = Math.max(armor / 5.0F, armor - damage / 2.0F);
        return damage * (1.0F - Math.min(20.0F, cut) / 25.0F);
    }

    public void die(DamageSource source) {
        // Only the flag is set here; the game's die also posts Forge's LivingDeathEvent and drops
        // loot.
        this.dead = true;
    }

    /**
     * The game also refuses to attack players on Peaceful; this stub does not.
     */
    public boolean canAttack(LivingEntity target) { return target.canBeSeenAsEnemy(); }

    public LivingEntity getLastHurtByMob() { return this.lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return this.lastHurtByMobTimestamp; }

    public void setLastHurtByMob(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.tickCount;
    }

    public LivingEntity getLastHurtMob() { return this.lastHurtMob; }
    public int getLastHurtMobTimestamp() { return this.lastHurtMobTimestamp; }

    public void setLastHurtMob(Entity entity) {
        if (entity instanceof LivingEntity living) this.lastHurtMob = living;
        this.lastHurtMobTimestamp = this.tickCount;
    }

    // ---- effects ------------------------------------------------------------------------------

    public boolean addEffect(MobEffectInstance effect) {
        // There is no canBeAffected check or Forge applicable event here, so any effect is
        // accepted.
        MobEffectInstance old = this.activeEffects.get(effect.getEffect());
        if (old != null) return old.update(effect);
        this.activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return this.activeEffects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return this.activeEffects.get(effect); }

    private void tickEffects() {
        this.activeEffects.values().removeIf(effect -> !effect.tick(this, () -> { }));
    }

    // ---- hands and sight ---------------------------------------------------------------------------

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) this.mainHand = stack;
        else this.offHand = stack;
    }

    public ItemStack getMainHandItem() { return this.mainHand; }
    public ItemStack getOffhandItem() { return this.offHand; }

    /** Blocked only by solid blocks: the straight line between the eyes is walked in small steps. */
    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) return false;
        Vec3 from = getEyePosition();
        Vec3 to = other.getEyePosition();
        double length = to.subtract(from).length();
        int steps = Math.max(1, (int) Math.ceil(length / 0.1D));
        for (int i = 1; i < steps; i++) {
            Vec3 at = from.add(to.subtract(from).scale((double) i / steps));
            BlockPos pos = BlockPos.containing(at.x, at.y, at.z);
            // Any block that is not air stops sight here, grass included, and there is no
            // 128-block limit; the game clips against collision shapes.
            if (!level().getBlockState(pos).isAir()) return false;
        }
        return true;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", this.health);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) this.health = tag.getFloat("Health");
    }
}
