// Stand-in for Minecraft's MathHelper.
package net.minecraft;

/**
 * Linear interpolation and integer clamping as plain arithmetic.
 */
public class class_3532 {
    /** lerp */
    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** lerp */
    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** clamp */
    public static int method_15340(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }
}
