// Stand-in for Minecraft 1.21.1's MobEffectInstance (stubs/, see README): an effect on an entity, with its
// level (amplifier) and the ticks it has left.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    private final boolean ambient;
    private final boolean visible;
    private final boolean showIcon;

    public MobEffectInstance(Holder<MobEffect> effect) { this(effect, 0, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible,
                             boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public Holder<MobEffect> getEffect() { return this.effect; }
    public int getDuration() { return this.duration; }
    public int getAmplifier() { return this.amplifier; }
    public boolean isAmbient() { return this.ambient; }
    public boolean isVisible() { return this.visible; }
    public boolean showIcon() { return this.showIcon; }
    public boolean isInfiniteDuration() { return this.duration == INFINITE_DURATION; }
    public boolean endsWithin(int ticks) { return !this.isInfiniteDuration() && this.duration <= ticks; }
    public String getDescriptionId() { return this.effect.value().getDescriptionId(); }

    /** Merges a re-applied effect: a stronger one takes over, an equal one may last longer. */
    public boolean update(MobEffectInstance other) {
        // A weaker but longer effect is dropped here, where the game keeps it hidden to resume
        // later.
        if (other.amplifier > this.amplifier) {
            this.amplifier = other.amplifier;
            this.duration = other.duration;
            return true;
        }
        if (other.amplifier == this.amplifier && !this.isInfiniteDuration()
                && (other.isInfiniteDuration() || other.duration > this.duration)) {
            this.duration = other.duration;
            return true;
        }
        return false;
    }

    /** Counts one tick down; false once the effect has run out (the caller then removes it). */
    public boolean tick(LivingEntity entity, Runnable onExpirationRunnable) {
        // The entity and runnable go unused in this stub; the game's tick also runs the effect's
        // per-tick work on the entity and calls the runnable when a hidden weaker effect takes
        // over.
        if (this.isInfiniteDuration()) return true;
        if (this.duration > 0) this.duration--;
        return this.duration > 0;
    }

    @Override
    public String toString() {
        return this.getDescriptionId() + " x " + (this.amplifier + 1) + ", Duration: " + this.duration;
    }
}
