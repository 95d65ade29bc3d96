// Stand-in for Minecraft's RenderSystem: keeps the shader colour for DrawContext to record.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final float[] shaderColor = {1F, 1F, 1F, 1F};

    private RenderSystem() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() {
        return shaderColor.clone();
    }

    /**
     * Empty here, as are defaultBlendFunc and disableBlend, while Minecraft's RenderSystem turns
     * GL blending on, sets the usual alpha blend function and turns blending off.
     */
    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void disableBlend() {
    }
}
