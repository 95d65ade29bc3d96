// Stand-in for Minecraft's Style: only its colour.
package net.minecraft;

public record class_2583(class_5251 color) {
    public static final class_2583 EMPTY = new class_2583(null);

    /** getColor, or null */
    public class_5251 method_10973() {
        return color;
    }
}
