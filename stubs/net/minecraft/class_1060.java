// Stand-in for Minecraft's TextureManager: the textures registered under an identifier.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1043> textures = new HashMap<>();

    /** registerTexture */
    public void method_4616(class_2960 id, class_1043 texture) {
        textures.put(id, texture);
    }

    public class_1043 get(class_2960 id) {
        return textures.get(id);
    }
}
