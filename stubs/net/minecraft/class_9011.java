// Stand-in for Minecraft's ScoreboardEntry: owner, score and an optional display text.
package net.minecraft;

public record class_9011(String comp_2127, int value, class_2561 display) {
    /** name: the display text, or the owner as text */
    public class_2561 method_55387() {
        return display != null ? display : class_2561.method_30163(comp_2127);
    }
}
