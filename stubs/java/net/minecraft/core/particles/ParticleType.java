// Stand-in for Minecraft 1.21.1's ParticleType (stubs/, see README): a kind of particle. No codecs here.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;
    // Set when ParticleTypes registers it, so a recorded particle reads as its id (the game asks its registry).
    String standInId;

    protected ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

    public boolean getOverrideLimiter() { return overrideLimiter; }

    @Override
    public String toString() { return standInId != null ? standInId : super.toString(); }
}
