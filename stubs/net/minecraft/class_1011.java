// Stand-in for Minecraft's NativeImage: a width x height array of colours (ABGR, as Minecraft's).
package net.minecraft;

public class class_1011 {
    private final int width;
    private final int height;
    private final int[] pixels;

    /**
     * useStb is ignored, and the pixels live in a Java array, whereas Minecraft's NativeImage
     * allocates native memory, through STB when this is true, that has to be closed.
     */
    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** setColor */
    public void method_4305(int x, int y, int color) {
        pixels[index(x, y)] = color;
    }

    /** getColor */
    public int method_4315(int x, int y) {
        return pixels[index(x, y)];
    }

    public int method_4307() {
        return width;
    }

    public int method_4323() {
        return height;
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") is outside the " + width + "x" + height + " image");
        }
        return y * width + x;
    }
}
