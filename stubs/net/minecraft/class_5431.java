// Stand-in for Minecraft's SideShapeType: only FULL.
package net.minecraft;

public enum class_5431 {
    field_25822
}
