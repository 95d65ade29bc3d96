/*
 * Tests that each start the mod through Host, set up config, world blocks, boats, keys or sidebar
 * lines, then drive it with tick, frame and actionBar calls. They check the mod's static state in
 * Common and the draws recorded in a Host.Frame. Host.start clears the listeners, key bindings and
 * Common's fields, but it leaves the config file in place. A setting changed on Common.CONFIG
 * therefore lasts only until the next start, while a saved file carries over. Calls have an order:
 * the mod reads riding and key presses only during tick, and draws only during frame.
 */
package mibetor.boathud_f1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import mibetor.boathud_f1.host.Host;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1690;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_332;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** One test a job of ../shared/JOBS.md, each started as the host starts the mod. */
class JobsTest {

    @Test
    void startRegistersTheKeyReadsTheConfigAndListens() throws Exception {
        // The file sets only map_depth; the asserts below show that keys it leaves out keep their
        // defaults, such as mod_enabled_2 Yes.
        Files.createDirectories(Host.CONFIG.getParent());
        Files.writeString(Host.CONFIG, "{\"map_depth\": 20}");
        Host.start("Steve");

        class_304 key = Common.keyBindingP;
        // Exactly one binding is registered, because each start clears those from earlier starts
        // in this JVM.
        assertEquals(List.of(key), KeyBindingHelper.registered());
        assertEquals("Enable/Disable hud in broadcast mode", key.name());
        assertEquals(GLFW.GLFW_KEY_P, key.code());
        assertEquals("BoatHud (F1 2023)", key.category());
        assertEquals(20, Common.CONFIG.map_depth);
        assertEquals(ConfigEnums.mod_enabled.Yes, Common.CONFIG.mod_enabled_2);
        assertNotNull(Common.hudRenderer);
        assertNotNull(Common.scoreboardAccessor);
        // One listener each: Host.start clears the lists, so an earlier start does not leave a
        // second one.
        assertEquals(1, ClientTickEvents.END_WORLD_TICK.listeners().size());
        assertEquals(1, HudRenderCallback.EVENT.listeners().size());
    }

    @Test
    void boardingABoatGivesSpeedAndDriftAndLeavingEndsRiding() {
        Host host = Play.fresh();
        class_1690 boat = host.boat(host.player, 0.5, 65, 0.5, 0);
        // Horizontal motion (0.3, 0.4) is 0.5 a tick, which reads as 10 blocks/s, so ×20; the 0.2
        // of y is not counted. Drift is the angle between facing +z and that motion: acos(0.4 /
        // 0.5) = acos(0.8).
        boat.setVelocity(new class_243(0.3, 0.2, 0.4)); // facing +z, moving 0.5 a tick at 36.87 degrees to it
        host.tick();

        assertTrue(Common.isRiding);
        assertEquals(10.0, Common.hudData.speed, 1e-9);
        assertEquals(Math.toDegrees(Math.acos(0.8)), Common.hudData.driftAngle, 1e-9);

        // Leaving the boat only takes effect on the next tick.
        host.player.stopRiding();
        host.tick();
        assertFalse(Common.isRiding);
    }

    @Test
    void speedometerDrawsSpeedDriftPedalsSteeringAndPosition() {
        Host host = Play.fresh();
        host.client.field_1690.field_1894.setPressed(true);
        host.client.field_1690.field_1913.setPressed(true);
        Play.ride(host, 0.6, 0.8, 0);
        host.actionBar("P3 Lap: 2/5 1/2 Pits");
        Host.Frame frame = host.frame();

        class_332.Drawn speed = Play.text(frame, "72");
        assertEquals(342, speed.x()); // speedometer at 50% / 85% of a 640x360 screen
        assertEquals(288, speed.y());
        Play.text(frame, "36");
        // The position 3 comes from the action bar's "P3".
        Play.text(frame, "3");
        // Pedal textures are told apart by their atlas u and v; right is not drawn because only
        // forward and left are held.
        assertTrue(frame.hud().stream().anyMatch(d -> !d.text() && d.u() == 47 && d.v() == 103), "gas");
        assertTrue(frame.hud().stream().anyMatch(d -> !d.text() && d.u() == 94 && d.v() == 103), "left");
        assertTrue(frame.hud().stream().noneMatch(d -> !d.text() && d.u() == 133 && d.v() == 103), "right");
    }

    @Test
    void minimapShowsIceByHeightAndRivalsInTeamColoursTurnedWithTheYaw() {
        Host host = Play.fresh();
        for (int x = 0; x < 32; x++) { // straights across the chunks: the map skips a chunk with no ice on its edge
            host.world.setBlock(x, 64, 8, class_2246.field_10295);
            host.world.setBlock(x, 60, 20, class_2246.field_10295);
        }
        host.boat(host.rival("Alex"), 30.5, 65, 30.5, 0);
        host.sidebarLine("1. Alex 1:00.000", 0xFF8000);
        class_1690 boat = Play.ride(host, 0, 0, 0);
        host.frame();
        Host.Frame frame = host.frame();

        // the map starts 7 chunks before the player's chunk: block (x, z) is pixel (x + 112, z + 112)
        assertEquals(255 - 26, Common.image.method_4315(120, 120) >>> 24);
        assertEquals(255 - 5 * 26, Common.image.method_4315(134, 132) >>> 24);
        // Block (38, 38) has no ice, so its pixel is fully clear.
        assertEquals(0, Common.image.method_4315(150, 150));
        // Alex's boat at block (30, 30) is marked at pixel (142, 142) in his team's prefix colour.
        assertEquals(0xFF0080FF, Common.image_with_players.method_4315(142, 142)); // #FF8000 as ABGR
        assertTrue(minimapX(frame) > 59.5, "facing south the map is turned half round its centre");

        // One block higher than before, so the y 64 ice at pixel (120, 120) is one step of 26
        // fainter; the tick carries the rider with the boat.
        boat.setPos(8.5, 66, 8.5);
        boat.setRotation(180, 0);
        host.tick();
        frame = host.frame();
        assertEquals(255 - 2 * 26, Common.image.method_4315(120, 120) >>> 24);
        assertTrue(minimapX(frame) < 59.5, "facing north it is not turned");
    }

    /** Where the minimap's texture starts on screen; the map's centre is at x 59.5. */
    private static float minimapX(Host.Frame frame) {
        // orElseThrow fails the test when no minimap texture was drawn in the frame.
        return frame.hud().stream().filter(d -> d.what().equals("boathud_f1:textures/minimap")).findFirst().orElseThrow().x();
    }

    @Test
    void raceStatusShowsTheLapTimeFor300Frames() {
        Host host = Play.fresh();
        Play.ride(host, 0, 0, 0);
        host.actionBar("P2 Lap: 2/5 1:02.345 1/2 Pits");
        // Frames 1 to 299 are drawn here; frame 300 must still show the lap time, and frame 301
        // must not.
        for (int i = 1; i < 300; i++) {
            host.frame();
        }
        Play.text(host.frame(), "1:02.345");
        assertFalse(Play.texts(host.frame()).contains("1:02.345"));
    }

    @Test
    void actionBarGoesIntoHudDataAndIsHiddenUnlessAsked() {
        Host host = Play.fresh();
        Play.ride(host, 0, 0, 0);

        // false means the default overlay is hidden; the fields below are parsed from "P3", "2/5",
        // "1:23.45" and "1/2".
        assertFalse(host.actionBar("P3 Lap: 2/5 1:23.45 1/2 Pits"));
        assertEquals("1:23.45", Common.hudData.time_current_lap);
        assertEquals("3", Common.hudData.race_current_position);
        assertEquals("2/5", Common.hudData.race_current_laps);
        assertEquals("1/2", Common.hudData.race_current_pits);
        assertTrue(Common.hudData.isRaceType);

        // Once asked for, the default overlay shows any message, even a bare "P3".
        Common.CONFIG.render_default_overlay_2 = ConfigEnums.render_default_overlay.Yes;
        assertTrue(host.actionBar("P3"));
    }

    @Test
    void leaderboardRowsAreSortedWithTheOwnRowHighlightedAndTheSidebarHidden() {
        Host host = Play.fresh();
        host.sidebarLine("3. Kai +2.104", 0xFF8700);
        host.sidebarLine("1. Alex 1:01.902", 0xE10600);
        host.sidebarLine("2. Steve +0.512", 0x00D2BE);
        Play.ride(host, 0, 0, 0);
        Host.Frame frame = host.frame();

        // Rows show each name's first three letters in capitals, which this pattern picks out.
        List<class_332.Drawn> names = frame.hud().stream().filter(d -> d.text() && d.what().matches("[A-Z]{3}")).toList();
        // Lines were added in the order 3, 1, 2, but the rows come out by position.
        assertEquals(List.of("ALE", "STE", "KAI"), names.stream().map(class_332.Drawn::what).toList());
        // Only the player's own row, Steve's, is grey.
        assertEquals(List.of(0xFFFFFF, 0xAAAAAA, 0xFFFFFF), names.stream().map(class_332.Drawn::color).toList());
        assertTrue(names.get(0).y() < names.get(1).y() && names.get(1).y() < names.get(2).y());
        // While the mod's leaderboard is up, the game's sidebar is cancelled unless
        // render_default_scoreboard_2 is Yes.
        assertNull(frame.defaultHud().get("sidebar").drawn());

        Common.CONFIG.render_default_scoreboard_2 = ConfigEnums.render_default_scoreboard.Yes;
        assertNotNull(host.frame().defaultHud().get("sidebar").drawn());

        // A row whose lap time is missing, or a lone "-", draws a placeholder in the header and the row.
        host.sidebar = null;
        Common.hudData.scoreboard_lines.add(Map.of("player_position", "1", "player_name", "Alex", "player_pits", "-"));
        assertEquals(2, Play.texts(host.frame()).stream().filter("--:--.--"::equals).count());
        Common.hudData.scoreboard_lines.add(Map.of("player_position", "1", "player_name", "Alex", "player_pits", "-", "lap_time", "-"));
        // A lap time of "-" is drawn as a "-" in grey 0xB2B2B2.
        assertTrue(host.frame().hud().stream().anyMatch(d -> d.text() && d.what().equals("-") && d.color() == 0xB2B2B2));
    }

    @Test
    void whileRidingTheDefaultHudIsHiddenOrMoved() {
        Host host = Play.fresh();
        Play.ride(host, 0, 0, 0);
        Host.Frame frame = host.frame();

        // Riding cancels the hotbar, xp bar and xp level, moves health and hunger 29 down and chat
        // 79 up, and leaves no matrix push open.
        assertNull(frame.defaultHud().get("hotbar").drawn());
        assertNull(frame.defaultHud().get("xp bar").drawn());
        assertNull(frame.defaultHud().get("xp level").drawn());
        Host.Part health = frame.defaultHud().get("health and hunger");
        assertEquals(health.y() + 29, health.drawn().y());
        Host.Part chat = frame.defaultHud().get("chat");
        assertEquals(chat.y() - 79, chat.drawn().y());
        assertEquals(0, frame.openPushes());

        // These two settings change the hiding: health and hunger go away and the hotbar comes
        // back.
        Common.CONFIG.render_hp_2 = ConfigEnums.render_hp.No;
        Common.CONFIG.render_hotbar_2 = ConfigEnums.render_hotbar.Yes;
        frame = host.frame();
        assertNull(frame.defaultHud().get("health and hunger").drawn());
        assertNotNull(frame.defaultHud().get("hotbar").drawn());
    }

    @Test
    void pTogglesBroadcastModeWhenAllowedAndSwitchesItOffWhenNot() {
        Host host = Play.fresh();
        // The player is not riding, so the leaderboard row only shows through broadcast mode.
        host.sidebarLine("1. Alex 1:01.902", 0xE10600);
        Common.CONFIG.allow_broadcast_2 = ConfigEnums.allow_broadcast.Yes;
        host.press(GLFW.GLFW_KEY_P);
        host.tick();
        assertTrue(Common.isBroadcasting);
        assertTrue(Play.texts(host.frame()).contains("ALE"));

        host.press(GLFW.GLFW_KEY_P);
        host.tick();
        assertFalse(Common.isBroadcasting);
        // Broadcast is off and the player is not riding, so nothing of the mod's HUD is drawn.
        assertTrue(host.frame().hud().isEmpty());

        // Broadcast is switched on, then disallowed; the next press turns it off rather than
        // toggling it.
        host.press(GLFW.GLFW_KEY_P);
        host.tick();
        Common.CONFIG.allow_broadcast_2 = ConfigEnums.allow_broadcast.No;
        host.press(GLFW.GLFW_KEY_P);
        host.tick();
        assertFalse(Common.isBroadcasting);
    }

    @Test
    void settingsShowTheTabsAndDefaultsAndSaveToTheFileTheNextStartReads() throws Exception {
        Host host = Play.fresh();
        ClothConfigScreen screen = host.openSettings();

        assertEquals("BoatHud (F1 2023)", screen.getTitle().getString());
        assertEquals(List.of("General", "Speedometer", "Minimap", "Race Status", "Leaderboard", "Default hud", "Broadcast mode"),
                screen.getTabs().stream().map(tab -> tab.getName().getString()).toList());
        for (ConfigCategory tab : screen.getTabs()) {
            for (ConfigListEntry<?> entry : tab.getEntries()) {
                // After a fresh start, every entry holds its default; the failure message is the
                // entry's title.
                assertEquals(entry.getDefaultValue(), entry.getValue(), entry.getTitle().getString());
            }
        }

        screen.entry("Minimap depth").setValue(16);
        screen.entry("Allow broadcast mode").setValue(ConfigEnums.allow_broadcast.Yes);
        // The config object keeps 10 until save runs.
        assertEquals(10, Common.CONFIG.map_depth);
        screen.save();
        assertEquals(16, Common.CONFIG.map_depth);
        assertTrue(Files.readString(Host.CONFIG).contains("\"map_depth\": 16"));

        // start keeps the saved file, so both changed values are read back.
        Host.start("Steve");
        assertEquals(16, Common.CONFIG.map_depth);
        assertEquals(ConfigEnums.allow_broadcast.Yes, Common.CONFIG.allow_broadcast_2);
    }

    @Test
    void modSwitchedOffDrawsNothingAndLeavesTheDefaultHudAlone() {
        Host host = Play.fresh();
        Common.CONFIG.mod_enabled_2 = ConfigEnums.mod_enabled.No;
        host.sidebarLine("1. Alex 1:01.902", 0xE10600);
        Play.ride(host, 0, 0, 0);

        // With the mod off, actionBar returns true, because the default overlay shows the message.
        assertTrue(host.actionBar("P3 Lap: 2/5 1:23.45 1/2 Pits"));
        Host.Frame frame = host.frame();
        assertTrue(frame.hud().isEmpty());
        // Every default part is drawn at the y where the game put it.
        frame.defaultHud().forEach((name, part) -> assertEquals(part.y(), part.drawn().y(), name));
    }
}
