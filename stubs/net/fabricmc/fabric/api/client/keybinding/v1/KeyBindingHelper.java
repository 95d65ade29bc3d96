// Stand-in for Fabric API's KeyBindingHelper: keeps the mod's key bindings for the host's keyboard.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> registered = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        registered.add(keyBinding);
        return keyBinding;
    }

    // Host side.
    public static List<class_304> registered() {
        return registered;
    }
}
