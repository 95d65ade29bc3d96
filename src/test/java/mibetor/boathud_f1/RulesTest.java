/*
 * Checks, through the host that imitates the game, the mod's reading and drawing rules: sidebar
 * lines turned into rows, action-bar texts read into the HUD data, leaderboard order and colours,
 * the minimap's alpha for ice by height, and when the default HUD is left untouched. Each test
 * starts with Play.fresh, and most put the player in a boat with Play.ride before acting. The
 * assertions then read static state on Common, so whatever one step leaves there is what the next
 * assertion sees.
 */
package mibetor.boathud_f1;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import mibetor.boathud_f1.host.Host;
import net.minecraft.class_2246;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_408;
import net.minecraft.class_638;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on. */
class RulesTest {

    @Test
    void scoreboardLinesGivePositionTimeNamePitsAndTeamColour() {
        Host host = Play.fresh();
        // Colour codes and a one-digit minute: the expected row has the codes stripped, the time
        // padded to 01:01.902, and the colour given with the line as #E10600.
        host.sidebarLine("§e1. §fAlex §71:01.902 Pits: 1", 0xE10600);
        host.sidebarLine("2. Steve +0.512 Pits: 2", 0x00D2BE);
        // There is no pits part, so the row expects '-' for pits, with the negative time kept as
        // written.
        host.sidebarLine("3. Kai -12:04.5", null);
        host.sidebarLine("4. Notch DNF Pits: 0", null);
        host.sidebarLine("5. Jeb In Pit", null);
        // Neither this line nor '#7 Hidden' starts with 'N. ', and neither gives a row: ten lines
        // are added and eight rows are expected.
        host.sidebarLine("Lap 2/5", null);
        host.sidebarLine("6. Dinnerbone Offline", null);
        host.sidebarLine("#7 Hidden 1:00.0", null);
        // There is no time at all, so the row expects the placeholder --:--.--.
        host.sidebarLine("7. Grumm", null);
        host.sidebarLine("8. Ann 2.5", null);
        // The team added here gives Ann a coloured prefix, yet her row expects team_color null and
        // the time padded to 00:2.5.
        host.world.method_8428().addToTeam("8. Ann 2.5", new class_268(class_2561.method_30163("|| ").colored(0x123456), class_2561.method_30163("")));

        List<String> rows = Common.scoreboardAccessor.getScoreboardLines("race").stream().map(line -> line.get("player_position") + " "
                + line.get("player_name") + " " + line.get("lap_time") + " " + line.get("player_pits") + " " + line.get("team_color")).toList();
        assertEquals(List.of(
                "1 Alex 01:01.902 1 #E10600",
                "2 Steve +00:0.512 2 #00D2BE",
                "3 Kai -12:04.5 - null",
                "4 Notch DNF 0 null",
                "5 Jeb In Pit - null",
                "6 Dinnerbone Offline - null",
                "7 Grumm --:--.-- - null",
                "8 Ann 00:2.5 - null"), rows);
        // An objective other than "race" is expected to give no rows.
        assertTrue(Common.scoreboardAccessor.getScoreboardLines("other").isEmpty());
    }

    @Test
    void actionBarPatterns() {
        Host host = Play.fresh();
        Play.ride(host, 0, 0, 0);
        // A full race message sets position 3 and laps 2/5, and the shorter messages below must
        // keep these.
        host.actionBar("P3 Lap: 2/5 1:02.345 1/2 Pits");

        // A bare time changes only the lap time, padded to 00:12.5, and clears isRaceType, while
        // position and laps stay from the message before.
        host.actionBar("12.5");
        assertEquals("00:12.5", Common.hudData.time_current_lap);
        assertFalse(Common.hudData.isRaceType);
        assertEquals("3", Common.hudData.race_current_position);
        assertEquals("2/5", Common.hudData.race_current_laps);

        // A message with only pits turns isRaceType back on.
        host.actionBar("3/4 Pits");
        assertTrue(Common.hudData.isRaceType);
        assertEquals("3/4", Common.hudData.race_current_pits);

        // Set to a nonzero value so that the next message can be seen resetting it to 0.
        Common.race_status_frame = 42;
        // After a position, the time is expected unpadded as 2:03.4.
        host.actionBar("P12 2:03.4");
        assertEquals("2:03.4", Common.hudData.time_current_lap);
        assertEquals("12", Common.hudData.race_current_position);
        assertEquals(0, Common.race_status_frame);

        // Once the player is out of the boat, actionBar still returns true, but the lap time is
        // expected to stay 2:03.4.
        host.player.stopRiding();
        host.tick();
        assertTrue(host.actionBar("P1 9.9"));
        assertEquals("2:03.4", Common.hudData.time_current_lap);
    }

    @Test
    void leaderboardSortsMissingPositionsLastAndHighlightsTheOwnRow() {
        Host host = Play.fresh();
        Play.ride(host, 0, 0, 0);
        // This is Common's own list, filled by hand before the frame draws and expected to be
        // empty after it.
        List<Map<String, String>> lines = Common.hudData.scoreboard_lines;
        lines.add(row("-", "Zed", "--:--.--", null));
        lines.add(row("3", "Kai", "+00:2.104", "#FF8700"));
        lines.add(row(null, "Bob", "Offline", null));
        lines.add(row("1", "Alex", "-00:0.300", "#E10600"));
        lines.add(row("2", "Steve", "01:01.902", "#00D2BE"));
        Host.Frame frame = host.frame();

        // Names are drawn as three capital letters. Rows with a position come first in ascending
        // order; the two without one (null and "-") come last in no fixed order, hence the sort.
        List<String> names = Play.texts(frame).stream().filter(text -> text.matches("[A-Z]{3}")).toList();
        assertEquals(List.of("ALE", "STE", "KAI"), names.subList(0, 3));
        assertEquals(List.of("BOB", "ZED"), names.subList(3, 5).stream().sorted().toList());
        // Steve is the host player from Play.fresh, so his row is the own row: its name is drawn
        // in 0xAAAAAA and it sets the current position and player colour, while only other
        // players' colours go into team_colors.
        assertEquals(0xAAAAAA, Play.text(frame, "STE").color());
        assertEquals("2", Common.hudData.race_current_position);
        assertEquals("#00D2BE", Common.player_color);
        assertEquals("#FF8700", Common.team_colors.get("Kai"));
        assertFalse(Common.team_colors.containsKey("Steve"));
        // A positive gap and a negative gap are expected in different colours, and Offline is
        // drawn in capitals.
        assertEquals(0xADD172, Play.text(frame, "+00:2.104").color());
        assertEquals(0xD05E4E, Play.text(frame, "-00:0.300").color());
        assertEquals(0xAAAAAA, Play.text(frame, "OFFLINE").color());
        assertTrue(lines.isEmpty());
    }

    private static Map<String, String> row(String position, String name, String lapTime, String teamColor) {
        Map<String, String> row = new HashMap<>(Map.of("player_name", name, "lap_time", lapTime, "player_pits", "-"));
        row.put("player_position", position);
        row.put("team_color", teamColor);
        return row;
    }

    @Test
    void minimapDimsIceByHeightWithinTheDepthAndSeesThroughSnowOnly() {
        Host host = Play.fresh();
        class_638 world = host.world;
        world.setBlock(0, 65, 0, class_2246.field_10295);  // at the player's height
        world.setBlock(1, 62, 0, class_2246.field_10225);  // 3 below
        world.setBlock(2, 68, 0, class_2246.field_10384);  // 3 above
        world.setBlock(3, 56, 0, class_2246.field_10295);  // 9 below
        world.setBlock(4, 54, 0, class_2246.field_10295);  // 11 below: past map_depth 10
        world.setBlock(5, 64, 0, class_2246.field_10295);
        world.setBlock(5, 65, 0, class_2246.field_10477);  // under a snow layer
        world.setBlock(6, 64, 0, class_2246.field_10295);
        world.setBlock(6, 65, 0, class_2246.STONE);        // under a solid block
        Play.ride(host, 0, 0, 0);
        host.frame();

        // The alpha is the top byte of each pixel; it is read at pixels 112 to 118 of row 112, one
        // for each block column x 0 to 6.
        int[] alphas = IntStream.range(0, 7).map(x -> Common.image.method_4315(x + 112, 112) >>> 24).toArray();
        // The alpha falls by 26 for each block of height difference, above or below: 3 off gives
        // 255 - 78 = 177, 9 off gives 21, and 11 off is past the depth, so 0. Ice under snow
        // counts as one below, and ice under stone is hidden.
        assertArrayEquals(new int[]{255, 255 - 3 * 26, 255 - 3 * 26, 255 - 9 * 26, 0, 255 - 26, 0}, alphas);
    }

    @Test
    void defaultHudIsLeftAloneWithTheChatScreenOpenOrThePlayerListHeld() {
        Host host = Play.fresh();
        Play.ride(host, 0, 0, 0);
        // With the chat screen open, the mod draws nothing, and every default part is expected at
        // its own height.
        host.client.field_1755 = new class_408();
        Host.Frame frame = host.frame();
        assertTrue(frame.hud().isEmpty());
        frame.defaultHud().forEach((name, part) -> assertEquals(part.y(), part.drawn().y(), name));

        host.client.field_1755 = null;
        // With the key in field_1907 held, the mod's HUD draws, but the four parts listed below
        // keep their own heights.
        host.client.field_1690.field_1907.setPressed(true);
        frame = host.frame();
        assertFalse(frame.hud().isEmpty());
        for (String name : List.of("hotbar", "xp bar", "xp level", "health and hunger")) {
            assertEquals(frame.defaultHud().get(name).y(), frame.defaultHud().get(name).drawn().y(), name);
        }
        // Expects no push left open once the frame ends.
        assertEquals(0, frame.openPushes());
    }
}
