// Stand-in for Minecraft 1.21.1's MobEffectCategory (stubs/, see README): whether an effect helps or harms.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
