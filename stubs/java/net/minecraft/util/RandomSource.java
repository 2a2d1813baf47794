// Stand-in for Minecraft 1.21.1's RandomSource (stubs/, see README): the game's random interface over java.util.Random's LCG.
package net.minecraft.util;

public interface RandomSource {
    static RandomSource create() { return new JavaRandomSource(System.nanoTime() ^ 0x5DEECE66DL); }

    static RandomSource create(long seed) { return new JavaRandomSource(seed); }

    static RandomSource createNewThreadLocalInstance() { return create(); }

    /**
     * createThreadSafe only calls create() in this stub, where the game returns a separate
     * thread-safe source type.
     */
    static RandomSource createThreadSafe() { return create(); }

    RandomSource fork();

    void setSeed(long seed);

    int nextInt();

    int nextInt(int bound);

    default int nextInt(int origin, int bound) {
        if (origin >= bound) throw new IllegalArgumentException("bound - origin is non positive");
        return origin + nextInt(bound - origin);
    }

    default int nextIntBetweenInclusive(int min, int max) { return nextInt(max - min + 1) + min; }

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    default double triangle(double center, double spread) { return center + spread * (nextDouble() - nextDouble()); }

    default void consumeCount(int count) {
        for (int i = 0; i < count; i++) nextInt();
    }
}
