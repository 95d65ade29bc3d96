// Stand-in for Minecraft's BoatEntity.
package net.minecraft;

public class class_1690 extends class_1297 {
    public class_1690() {
        super("Boat");
    }
}
