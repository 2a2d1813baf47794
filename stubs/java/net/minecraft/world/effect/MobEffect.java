// Stand-in for Minecraft 1.21.1's MobEffect (stubs/, see README): a kind of status effect.
// Stand-in: no attribute modifiers and no per-tick work (the mod's effects need none).
package net.minecraft.world.effect;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    // Set when MobEffects registers it, as the real one derives it from its registry name.
    String descriptionId = "effect.unregistered";

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() { return this.category; }
    public int getColor() { return this.color; }
    public boolean isBeneficial() { return this.category == MobEffectCategory.BENEFICIAL; }
    public boolean isInstantenous() { return false; }
    public String getDescriptionId() { return this.descriptionId; }
}
