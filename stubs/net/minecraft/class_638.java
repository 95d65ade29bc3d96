// Stand-in for Minecraft's ClientWorld: its players (the host adds them) and its scoreboard.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final List<class_1657> players = new ArrayList<>();
    private final class_269 scoreboard = new class_269();

    /** getPlayers */
    public List<class_1657> method_18456() {
        return players;
    }

    /** getScoreboard */
    public class_269 method_8428() {
        return scoreboard;
    }
}
