// Stand-in for Minecraft's Block: which of its faces are full, and its one state.
package net.minecraft;

import java.util.Set;

public class class_2248 {
    final Set<class_2350> fullSides;
    private final class_2680 state = new class_2680(this);

    public class_2248(Set<class_2350> fullSides) {
        this.fullSides = fullSides;
    }

    public class_2680 state() {
        return state;
    }
}
