// Stand-in for Minecraft's Scoreboard: objectives with their entries, and teams by holder.
package net.minecraft;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds objectives by name, each objective's scores by holder in insertion order, and each
 * holder's team, filled by the host's addObjective, setScore and addToTeam.
 */
public class class_269 {
    private final Map<String, class_266> objectives = new HashMap<>();
    private final Map<class_266, Map<String, class_9011>> entries = new HashMap<>();
    private final Map<String, class_268> teams = new HashMap<>();

    /** getNullableObjective */
    public class_266 method_1170(String name) {
        return objectives.get(name);
    }

    /** getScoreboardEntries */
    public Collection<class_9011> method_1184(class_266 objective) {
        return entries.getOrDefault(objective, Map.of()).values();
    }

    /** getScoreHolderTeam */
    public class_268 method_1164(String holder) {
        return teams.get(holder);
    }

    // Host side: what the server sends.
    public class_266 addObjective(String name) {
        return objectives.computeIfAbsent(name, class_266::new);
    }

    public void setScore(class_266 objective, String holder, int value, class_2561 display) {
        entries.computeIfAbsent(objective, o -> new LinkedHashMap<>()).put(holder, new class_9011(holder, value, display));
    }

    public void addToTeam(String holder, class_268 team) {
        teams.put(holder, team);
    }
}
