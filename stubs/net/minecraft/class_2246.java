// Stand-in for Minecraft's Blocks: the ices and snow the mod tests for, and air and stone for the host.
package net.minecraft;

import java.util.EnumSet;

public class class_2246 {
    public static final class_2248 AIR = new class_2248(EnumSet.noneOf(class_2350.class));
    public static final class_2248 STONE = new class_2248(EnumSet.allOf(class_2350.class));
    public static final class_2248 field_10295 = new class_2248(EnumSet.allOf(class_2350.class)); // ice
    public static final class_2248 field_10225 = new class_2248(EnumSet.allOf(class_2350.class)); // packed ice
    public static final class_2248 field_10384 = new class_2248(EnumSet.allOf(class_2350.class)); // blue ice
    // a snow layer: only its bottom face is full
    public static final class_2248 field_10477 = new class_2248(EnumSet.of(class_2350.DOWN));
}
