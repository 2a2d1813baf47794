// Stand-in for Minecraft 1.21.1's ParticleOptions (stubs/, see README): what kind of particle to spawn, with its settings.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
