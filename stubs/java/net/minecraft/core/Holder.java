// Stand-in for Minecraft 1.21.1's Holder (stubs/, see README): a reference to a value, here always bound.
// (Created by the FOUNDATION helper for SoundEvents; owned by the LEAD.)
package net.minecraft.core;

public interface Holder<T> {
    T value();

    default boolean isBound() { return true; }

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public String toString() { return "Direct{" + value + "}"; }
    }
}
