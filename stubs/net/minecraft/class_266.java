// Stand-in for Minecraft's ScoreboardObjective.
package net.minecraft;

public class class_266 {
    private final String name;

    /**
     * Takes only a name, unlike Minecraft's objective, which also takes its scoreboard, criterion
     * and display name.
     */
    public class_266(String name) {
        this.name = name;
    }

    /** getName */
    public String method_1113() {
        return name;
    }
}
