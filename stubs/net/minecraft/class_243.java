// Stand-in for Minecraft's Vec3d.
package net.minecraft;

public record class_243(double x, double y, double z) {
    /** multiply */
    public class_243 method_18805(double mx, double my, double mz) {
        return new class_243(x * mx, y * my, z * mz);
    }

    /** lengthSquared */
    public double method_1027() {
        return x * x + y * y + z * z;
    }

    /** length */
    public double method_1033() {
        return Math.sqrt(method_1027());
    }

    /** dotProduct */
    public double method_1026(class_243 other) {
        return x * other.x + y * other.y + z * other.z;
    }
}
