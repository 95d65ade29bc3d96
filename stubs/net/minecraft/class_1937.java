// Stand-in for Minecraft's World: block states by position; unset positions are air.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    /** getBlockState */
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.AIR.state());
    }

    // Host side: put a block.
    public void setBlock(int x, int y, int z, class_2248 block) {
        blocks.put(new class_2338(x, y, z), block.state());
    }
}
