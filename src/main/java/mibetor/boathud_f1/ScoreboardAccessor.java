/*
 * Reads the entries of one scoreboard objective and turns the entries that look like race
 * standings into string maps. getScoreboardLines returns an empty list when there is no world or
 * player, or when the objective does not exist. For each remaining entry it builds the
 * team-decorated name. It serializes that name's text tree to JSON to read the color of the
 * segment whose text is exactly "§l§o||§r ". It then flattens and cleans the text, and hands lines
 * that start with a digit to parseLine. Every map has the keys player_position, lap_time,
 * player_name, player_pits and team_color, and "-" or a placeholder fills any field that could not
 * be found.
 */
package mibetor.boathud_f1;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_9011;

public class ScoreboardAccessor {

    // Get player position from scoreboard line
    private static final Pattern PLAYER_POSITION_PATTERN = Pattern.compile("^\\d{1,2}");

    // Get lap time (previous lap time, current lap time, or best lap time) from
    // scoreboard line
    private static final Pattern LAP_TIME_PATTERN = Pattern.compile(
            "(\\+|\\-)?" + // Group 1: Plus or Minus sign
                    "(\\d+:)?" + // Group 2: Minutes
                    "(\\d+\\.\\d+)" // Group 3: Seconds.fraction
    );

    // Get player name from scoreboard line (check for surrounding characters)
    private static final Pattern PLAYER_NAME_PATTERN = Pattern
            .compile("(?<![.:])([a-zA-Z0-9_]{3,16})(?![.:])");

    // Get player pits from scoreboard line
    private static final Pattern PLAYER_PITS_PATTERN = Pattern.compile(
            "Pits: (\\d+)");

    /**
     * The returned maps follow the order of the collection the scoreboard returns. The only
     * filtering is the removal of some holders and of lines that do not begin with a digit.
     */
    public List<Map<String, String>> getScoreboardLines(String objectiveId) {
        if (Common.client.field_1687 == null || Common.client.field_1724 == null) {
            return List.of();
        }
        class_269 scoreboard = Common.client.field_1687.method_8428();
        class_266 objective = scoreboard.method_1170(objectiveId);
        if (objective == null) {
            return new ArrayList<>();
        }
        // Copying into a local ArrayList lets removeIf drop entries without touching the
        // collection the scoreboard handed back.
        List<class_9011> scores = new ArrayList<>(scoreboard.method_1184(objective));
        // Holders that are null or start with "#" are skipped before any text is built for them.
        scores.removeIf(input -> input.comp_2127() == null || input.comp_2127().startsWith("#"));
        List<Map<String, String>> lines = new ArrayList<>();
        for (var entry : scores) {
            class_268 team = scoreboard.method_1164(entry.comp_2127());
            class_2561 decoratedName = class_268.method_1142(team, entry.method_55387());
            // For getting team color
            String line = decoratedName.getString();
            String jsonString = serializeTextToJson(decoratedName);
            // The color is taken from the styled text tree because the cleaned string has lost all
            // styling. It is null when no segment has exactly the marker text together with a
            // color.
            String color = extractColor(jsonString, "§l§o||§r ");
            // For getting lap time
            line = cleanString(line);
            // Only lines whose first cleaned character is a digit, meaning a leading position, are
            // parsed. Other sidebar lines are dropped.
            if (!line.isEmpty() && Character.isDigit(line.charAt(0))) {
                lines.add(parseLine(line, color));
            }
        }
        return lines;
    }

    /**
     * The order of the steps matters. Removing "§." first drops each code character together with
     * its marker; otherwise the character filter would strip only the "§" and leave the code
     * letter. For example, "§a1. §fSteve  1:23.456" becomes "1. Steve 1:23.456".
     */
    private String cleanString(String input) {
        // Remove all Minecraft color and formatting codes
        input = input.replaceAll("§.", "");

        // Remove everything except a-z, A-Z, 0-9, _, :, -, +, . and spaces
        input = input.replaceAll("[^a-zA-Z0-9_:\\-+. ]", "");

        // Trim whitespace
        input = input.trim();

        // Remove extra spaces
        input = input.replaceAll("\\s{2,}", " ");

        return input;
    }

    /**
     * Trace for "1. Steve 1:23.456 Pits: 2": the position is "1". The lap time matches "1:23.456"
     * and the minutes are padded to "01:23.456". The name is "Steve", because "1" is too short.
     * The pits value is "2".
     */
    private Map<String, String> parseLine(String line, String color) {
        Map<String, String> result = new HashMap<>();
        Matcher matcher;

        // Get player position
        matcher = PLAYER_POSITION_PATTERN.matcher(line);
        if (matcher.find()) {
            String position = matcher.group();
            result.put("player_position", position);
        } else {
            result.put("player_position", "-");
        }

        // Get lap times (previous lap time, current lap time or best lap time)
        matcher = LAP_TIME_PATTERN.matcher(line);
        if (matcher.find()) {
            String sign = matcher.group(1) == null ? "" : matcher.group(1);
            // A time without minutes gets "00:". A one-digit minute such as "1:" is padded to
            // "01:", while "12:" is kept as it is.
            String minutes = matcher.group(2) == null ? "00:" : matcher.group(2);
            if (minutes.length() == 2) {
                minutes = "0" + minutes;
            }
            String time = matcher.group(3);
            result.put("lap_time", sign + minutes + time);
        } else if (line.contains("DNF")) {
            result.put("lap_time", "DNF");
        } else if (line.contains("In Pit")) {
            result.put("lap_time", "In Pit");
        } else if (line.contains("Offline")) {
            result.put("lap_time", "Offline");
        } else {
            result.put("lap_time", "--:--.--");
        }

        // These words are removed so that "DNF", "Pit" or "Offline" cannot be taken as the 3 to 16
        // character player name.
        line = line.replaceAll("DNF", "");
        line = line.replaceAll("In Pit", "");
        line = line.replaceAll("Offline", "");

        // Get player name
        matcher = PLAYER_NAME_PATTERN.matcher(line);
        // The lookarounds reject a run that touches "." or ":", such as "23" in "1:23.456", so
        // fragments of a lap time are not read as a name.
        if (matcher.find()) {
            result.put("player_name", matcher.group(1));
        } else {
            result.put("player_name", "-");
        }

        // Get pits quantity
        matcher = PLAYER_PITS_PATTERN.matcher(line);
        if (matcher.find()) {
            result.put("player_pits", matcher.group(1));
        } else {
            result.put("player_pits", "-");
        }

        // Get player team color
        result.put("team_color", color);

        return result;
    }

    /**
     * Builds a JSON object with the node's text and the string form of its style color, and puts
     * the children in an "extra" array by recursing.
     */
    private String serializeTextToJson(class_2561 text) {
        JsonObject jsonObject = new JsonObject();

        // Add the text
        if (text.getString() != null)
            jsonObject.addProperty("text", text.getString());

        // Add the color of the style
        if (text.method_10866().method_10973() != null)
            jsonObject.addProperty("color", text.method_10866().method_10973().method_27721());

        // Recursively serialize siblings (if any)
        if (!text.method_10855().isEmpty()) {
            JsonArray siblings = new JsonArray();
            for (class_2561 sibling : text.method_10855())
                siblings.add(JsonParser.parseString(serializeTextToJson(sibling)));
            jsonObject.add("extra", siblings);
        }

        return jsonObject.toString();
    }

    private String extractColor(String jsonString, String targetText) {
        JsonElement jsonElement = JsonParser.parseString(jsonString);
        return extractColorFromJson(jsonElement, targetText);
    }

    /**
     * Searches depth first. An object whose text equals targetText and that has a color returns
     * that color. Otherwise the search descends into "extra", and an array returns the first
     * non-null result of its children. The method returns null when nothing matches.
     */
    private String extractColorFromJson(JsonElement element, String targetText) {
        if (element.isJsonObject()) {
            JsonObject obj = element.getAsJsonObject();
            if (obj.has("text") && obj.get("text").getAsString().equals(targetText)) {
                if (obj.has("color")) {
                    return obj.get("color").getAsString();
                }
            }
            if (obj.has("extra")) {
                return extractColorFromJson(obj.get("extra"), targetText);
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement child : array) {
                String color = extractColorFromJson(child, targetText);
                if (color != null) {
                    return color;
                }
            }
        }
        return null;
    }

}
