// Stand-in for Minecraft 1.21.1's Mth (stubs/, see README): the game's math helpers, same formulas and sine table.
package net.minecraft.util;

public class Mth {
    public static final float PI = (float) Math.PI;
    public static final float HALF_PI = (float) (Math.PI / 2);
    public static final float TWO_PI = (float) (Math.PI * 2);
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);
    public static final float RAD_TO_DEG = (float) (180.0 / Math.PI);
    public static final float EPSILON = 1.0E-5F;
    public static final float SQRT_OF_TWO = sqrt(2.0F);

    // The game reads sin and cos from a 65536 entry table; kept so results match it.
    private static final float[] SIN = new float[65536];

    static {
        for (int i = 0; i < SIN.length; i++) SIN[i] = (float) Math.sin(i * Math.PI * 2.0 / 65536.0);
    }

    public static float sin(float value) { return SIN[(int) (value * 10430.378F) & 65535]; }

    public static float cos(float value) { return SIN[(int) (value * 10430.378F + 16384.0F) & 65535]; }

    public static float sqrt(float value) { return (float) Math.sqrt(value); }

    public static int floor(float value) { int i = (int) value; return value < i ? i - 1 : i; }

    public static int floor(double value) { int i = (int) value; return value < i ? i - 1 : i; }

    public static long lfloor(double value) { long i = (long) value; return value < i ? i - 1L : i; }

    public static int ceil(float value) { int i = (int) value; return value > i ? i + 1 : i; }

    public static int ceil(double value) { int i = (int) value; return value > i ? i + 1 : i; }

    public static float abs(float value) { return Math.abs(value); }

    public static int abs(int value) { return Math.abs(value); }

    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

    public static long clamp(long value, long min, long max) { return Math.min(Math.max(value, min), max); }

    public static float clamp(float value, float min, float max) { return value < min ? min : Math.min(value, max); }

    public static double clamp(double value, double min, double max) { return value < min ? min : Math.min(value, max); }

    public static double clampedLerp(double from, double to, double delta) {
        return delta < 0.0 ? from : delta > 1.0 ? to : lerp(delta, from, to);
    }

    public static float clampedLerp(float from, float to, float delta) {
        return delta < 0.0F ? from : delta > 1.0F ? to : lerp(delta, from, to);
    }

    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }

    public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }

    public static int lerpInt(float delta, int start, int end) { return start + floor(delta * (end - start)); }

    public static float rotLerp(float delta, float start, float end) { return start + delta * wrapDegrees(end - start); }

    public static float inverseLerp(float value, float start, float end) { return (value - start) / (end - start); }

    public static double inverseLerp(double value, double start, double end) { return (value - start) / (end - start); }

    public static boolean equal(float a, float b) { return Math.abs(b - a) < EPSILON; }

    public static boolean equal(double a, double b) { return Math.abs(b - a) < EPSILON; }

    public static int positiveModulo(int x, int y) { return Math.floorMod(x, y); }

    public static float positiveModulo(float x, float y) { return (x % y + y) % y; }

    public static double positiveModulo(double x, double y) { return (x % y + y) % y; }

    public static int wrapDegrees(int angle) {
        int a = angle % 360;
        if (a >= 180) a -= 360;
        if (a < -180) a += 360;
        return a;
    }

    public static float wrapDegrees(float angle) {
        float a = angle % 360.0F;
        if (a >= 180.0F) a -= 360.0F;
        if (a < -180.0F) a += 360.0F;
        return a;
    }

    public static double wrapDegrees(double angle) {
        double a = angle % 360.0;
        if (a >= 180.0) a -= 360.0;
        if (a < -180.0) a += 360.0;
        return a;
    }

    public static float degreesDifference(float from, float to) { return wrapDegrees(to - from); }

    public static float degreesDifferenceAbs(float from, float to) { return abs(degreesDifference(from, to)); }

    public static float rotateIfNecessary(float angle, float target, float max) {
        float diff = degreesDifference(angle, target);
        float clamped = clamp(diff, -max, max);
        return target - clamped;
    }

    public static float approach(float value, float target, float step) {
        step = abs(step);
        return value < target ? clamp(value + step, value, target) : clamp(value - step, target, value);
    }

    public static float approachDegrees(float angle, float target, float step) {
        float diff = degreesDifference(angle, target);
        return approach(angle, angle + diff, step);
    }

    /**
     * This stub returns the exact Math.atan2, while the game's Mth.atan2 is a table-based
     * approximation, so angles can differ slightly from the game's.
     */
    public static double atan2(double y, double x) { return Math.atan2(y, x); }

    public static float square(float v) { return v * v; }

    public static double square(double v) { return v * v; }

    public static int square(int v) { return v * v; }

    public static double length(double x, double y) { return Math.sqrt(x * x + y * y); }

    public static double length(double x, double y, double z) { return Math.sqrt(x * x + y * y + z * z); }

    public static double lengthSquared(double x, double y, double z) { return x * x + y * y + z * z; }

    public static int sign(double v) { return v == 0.0 ? 0 : v > 0.0 ? 1 : -1; }

    public static float frac(float v) { return v - floor(v); }

    public static double frac(double v) { return v - lfloor(v); }

    /**
     * Java division truncates toward zero, so a negative value is rounded up toward zero: with -5
     * and factor 4, -2 / 4 gives 0, so the result is 0. The game uses a floor-based ceiling
     * division here and gives -4.
     */
    public static int roundToward(int value, int factor) { return (value + factor - 1) / factor * factor; }

    public static int smallestEncompassingPowerOfTwo(int value) {
        int i = value - 1;
        i |= i >> 1;
        i |= i >> 2;
        i |= i >> 4;
        i |= i >> 8;
        i |= i >> 16;
        return i + 1;
    }

    public static int nextInt(RandomSource random, int min, int max) { return min >= max ? min : random.nextInt(max - min + 1) + min; }

    public static float nextFloat(RandomSource random, float min, float max) { return min >= max ? min : random.nextFloat() * (max - min) + min; }

    public static double nextDouble(RandomSource random, double min, double max) { return min >= max ? min : random.nextDouble() * (max - min) + min; }

    public static int color(float r, float g, float b) { return color(floor(r * 255.0F), floor(g * 255.0F), floor(b * 255.0F)); }

    public static int color(int r, int g, int b) { return r << 16 | g << 8 | b; }

    /** The game's HSV conversion; returns 0xRRGGBB. */
    public static int hsvToRgb(float hue, float saturation, float value) {
        int sector = (int) (hue * 6.0F) % 6;
        float f = hue * 6.0F - sector;
        float p = value * (1.0F - saturation);
        float q = value * (1.0F - f * saturation);
        float t = value * (1.0F - (1.0F - f) * saturation);
        float r, g, b;
        switch (sector) {
            case 0 -> { r = value; g = t; b = p; }
            case 1 -> { r = q; g = value; b = p; }
            case 2 -> { r = p; g = value; b = t; }
            case 3 -> { r = p; g = q; b = value; }
            case 4 -> { r = t; g = p; b = value; }
            case 5 -> { r = value; g = p; b = q; }
            default -> throw new RuntimeException("Something went wrong when converting from HSV to RGB. Input was " + hue + ", " + saturation + ", " + value);
        }
        return clamp((int) (r * 255.0F), 0, 255) << 16 | clamp((int) (g * 255.0F), 0, 255) << 8 | clamp((int) (b * 255.0F), 0, 255);
    }
}
