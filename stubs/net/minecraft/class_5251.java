// Stand-in for Minecraft's TextColor.
package net.minecraft;

public record class_5251(int rgb) {
    /** getName: "#RRGGBB" */
    public String method_27721() {
        return String.format("#%06X", rgb);
    }
}
