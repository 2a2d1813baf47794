// Stand-in for Minecraft 1.21.1's MobEffects (stubs/, see README): the vanilla effects used, with their real
// categories and colours. Stand-in: held directly, not in a registry.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed", MobEffectCategory.BENEFICIAL, 3402751);
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness", MobEffectCategory.HARMFUL, 9154528);
    public static final Holder<MobEffect> GLOWING = register("glowing", MobEffectCategory.NEUTRAL, 9740385);

    private static Holder<MobEffect> register(String name, MobEffectCategory category, int color) {
        MobEffect effect = new MobEffect(category, color);
        effect.descriptionId = "effect.minecraft." + name;
        return Holder.direct(effect);
    }
}
