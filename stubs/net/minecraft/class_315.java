// Stand-in for Minecraft's GameOptions: the key bindings the mod reads.
package net.minecraft;

public class class_315 {
    public final class_304 field_1894 = key("key.forward", 87);
    public final class_304 field_1881 = key("key.back", 83);
    public final class_304 field_1913 = key("key.left", 65);
    public final class_304 field_1849 = key("key.right", 68);
    public final class_304 field_1907 = key("key.playerlist", 258);

    private static class_304 key(String name, int code) {
        // Every key here gets the movement category, whereas the game files the player list key
        // under multiplayer.
        return new class_304(name, class_3675.class_307.field_1668, code, "key.categories.movement");
    }
}
