// Stand-in for Minecraft's BlockState.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    /** isOf */
    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    /** isSideSolid: whether that face of the block is full. */
    public boolean method_30368(class_1937 world, class_2338 pos, class_2350 side, class_5431 shapeType) {
        return block.fullSides.contains(side);
    }
}
