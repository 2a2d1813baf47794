// Stand-in for Minecraft 1.21.1's DamageType (stubs/, see README): a kind of damage, named by its message id.
// Stand-in: only msgId and exhaustion (no scaling, effects or death message type).
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
