// The example: a race on an ice track, played by the host on the stand-ins, printing what a player
// would see. Run with `mvn -q compile exec:java` from the project's root (the game directory).
package mibetor.boathud_f1.host;

import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigListEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import mibetor.boathud_f1.Common;
import mibetor.boathud_f1.ConfigEnums;
import net.minecraft.class_1011;
import net.minecraft.class_1690;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_638;
import org.lwjgl.glfw.GLFW;

public final class Example {
    /**
     * Horizontal distance per tick; by the rule the boarding test checks (0.5 a tick reads as 10),
     * the HUD should show 0.75 × 20 = 15 blocks/s.
     */
    private static final double SPEED = 0.75; // blocks per tick
    /**
     * The ice band covers every block column whose distance from the origin is within 3 of this,
     * so from 37 to 43.
     */
    private static final double RADIUS = 40;  // of the ring's middle line

    public static void main(String[] args) throws Exception {
        // startFresh deletes the saved config first, so every value printed here is a default.
        System.out.println("== 1. Start (a fresh game directory: " + Host.CONFIG + " removed) ==");
        Host host = Host.startFresh("Steve");
        // This field is only set by the client entrypoint's onInitializeClient, which Host.start
        // calls.
        class_304 p = Common.keyBindingP;
        System.out.println("client entrypoint from fabric.mod.json: " + Common.class.getName() + ", onInitializeClient() done");
        System.out.println("key: \"" + p.name() + "\" (key code " + p.code() + ") in \"" + p.category() + "\"");
        System.out.println("config: map_depth " + Common.CONFIG.map_depth + ", allow broadcast " + Common.CONFIG.allow_broadcast_2);

        System.out.println("\n== 2. Joining a world ==");
        buildTrack(host.world);
        // y 65 is one block above the ice at y 64; yaw 0 faces +z, the direction steer sends a
        // boat standing at angle 0.
        class_1690 boat = host.boat(host.player, RADIUS, 65, 0, 0);
        // Positions are angles around the ring: steer makes the angle grow, so Alex at 0.35 rad,
        // about (37.6, 13.7), is 14 blocks of arc ahead, and Kai at -0.3 rad, about (38.2, -11.8),
        // is behind.
        class_1690 alexBoat = host.boat(host.rival("Alex"), RADIUS * Math.cos(0.35), 65, RADIUS * Math.sin(0.35), 0);
        class_1690 kaiBoat = host.boat(host.rival("Kai"), RADIUS * Math.cos(-0.3), 65, RADIUS * Math.sin(-0.3), 0);
        // A line given a colour is put on a team whose prefix carries that colour; the first and
        // last lines get no team.
        host.sidebarLine("Lap 2/5", null);
        host.sidebarLine("§e1. §fAlex §71:01.902 Pits: 1", 0xE10600);
        host.sidebarLine("§e2. §fSteve §a+0.512 Pits: 1", 0x00D2BE);
        host.sidebarLine("§e3. §fKai §c+2.104 Pits: 0", 0xFF8700);
        host.sidebarLine("§e4. §fNotch §8DNF Pits: 0", 0x0600EF);
        host.sidebarLine("#footer", null);
        System.out.println("ice ring of radius " + (int) RADIUS + " at y 64 (with a stone and a snow layer on it), a lower straight at y 60;");
        System.out.println("Steve in a boat at (40, 65, 0), Alex and Kai driving boats nearby; sidebar of 6 lines");

        System.out.println("\n== 3. Racing: 40 ticks, forward and left held ==");
        // The speedometer test holds the same two bindings and expects the gas and left pedal
        // textures, with no right one.
        host.client.field_1690.field_1894.setPressed(true);
        host.client.field_1690.field_1913.setPressed(true);
        Host.Frame frame = null;
        // Each tick, steering is set first because Host.tick moves boats by their velocity and
        // only then runs the mod's tick listener; a frame is drawn every tick and only the last
        // one is kept.
        for (int tick = 0; tick < 40; tick++) {
            steer(boat, 12);
            steer(alexBoat, 5);
            steer(kaiBoat, -8);
            host.tick();
            // actionBar returns whether the default overlay shows the message, and with default
            // settings it is hidden. The lap time stays on the race status for 300 frames, so the
            // 35 frames drawn from tick 5 to 39 all show it.
            if (tick == 5) {
                String message = "P2 Lap: 2/5 1:02.345 1/2 Pits";
                System.out.println("action bar \"" + message + "\": default overlay " + (host.actionBar(message) ? "shows it" : "hidden"));
            }
            frame = host.frame();
        }
        // By the boarding test's rule, speed should read 15 and drift 12, since each boat's yaw is
        // its direction of travel plus the drift passed to steer.
        System.out.printf("riding %s; speed %.2f blocks/s, drift %.1f degrees; boat at (%.1f, %.1f)%n", Common.isRiding,
                Common.hudData.speed, Common.hudData.driftAngle, boat.method_23317(), boat.method_23321());

        System.out.println("\n== 4. What the player sees (the last frame, 640x360) ==");
        printFrame(frame);
        printMinimap(host);

        System.out.println("\n== 5. Broadcast mode ==");
        // isRiding only changes when a tick runs the mod's listener, so the tick that follows is
        // needed.
        host.player.stopRiding();
        host.tick();
        System.out.println("left the boat: riding " + Common.isRiding);
        // press sets the binding pressed and released again at once; the mod notices it on the
        // next tick. With the default "No" setting, broadcasting stays off.
        host.press(GLFW.GLFW_KEY_P);
        host.tick();
        System.out.println("P with \"Allow broadcast mode\" No: broadcasting " + Common.isBroadcasting);
        Common.CONFIG.allow_broadcast_2 = ConfigEnums.allow_broadcast.Yes;
        host.press(GLFW.GLFW_KEY_P);
        host.tick();
        System.out.println("P with it Yes: broadcasting " + Common.isBroadcasting);
        // Broadcasting draws the HUD even though the player is no longer riding.
        printFrame(host.frame());
        host.press(GLFW.GLFW_KEY_P);
        host.tick();
        frame = host.frame();
        // Broadcast is now off and the player is not riding, so no HUD draws are expected.
        System.out.println("P again: broadcasting " + Common.isBroadcasting + ", HUD calls " + frame.hud().size());

        System.out.println("\n== 6. Settings, from ModMenu ==");
        ClothConfigScreen screen = host.openSettings();
        System.out.println(screen.getTitle().getString());
        for (ConfigCategory tab : screen.getTabs()) {
            System.out.println("[" + tab.getName().getString() + "]");
            for (ConfigListEntry<?> entry : tab.getEntries()) {
                System.out.println("  " + entry.getTitle().getString() + ": " + entry.getValue() + " (default " + entry.getDefaultValue() + ")");
            }
        }
        // setValue only changes the screen entry; Common.CONFIG and the file change when save
        // runs.
        screen.entry("Minimap depth").setValue(16);
        screen.entry("Render default hotbar and xp level").setValue(ConfigEnums.render_hotbar.Yes);
        screen.save();
        System.out.println("changed Minimap depth to 16 and Render default hotbar and xp level to Yes, saved; " + Host.CONFIG + ":");
        System.out.println(Files.readString(Host.CONFIG));
        // start, unlike startFresh, keeps the file, so the values just saved are read back.
        Host.start("Steve");
        System.out.println("next start reads: map_depth " + Common.CONFIG.map_depth + ", render_hotbar_2 " + Common.CONFIG.render_hotbar_2);
    }

    /** The ring's ice (three kinds), a stone and a snow layer on it, and a straight four blocks lower. */
    private static void buildTrack(class_638 world) {
        // The 97 × 97 square reaches 48 from the origin, enough to hold the ring's outer edge at
        // 43.
        for (int x = -48; x <= 48; x++) {
            for (int z = -48; z <= 48; z++) {
                double r = Math.hypot(x, z);
                if (Math.abs(r - RADIUS) <= 3) {
                    // The kind of ice depends on the quadrant: x < 0 gets one kind, x ≥ 0 with z <
                    // 0 a second, and the rest a third.
                    world.setBlock(x, 64, z, x < 0 ? class_2246.field_10225 : z < 0 ? class_2246.field_10384 : class_2246.field_10295);
                }
            }
        }
        // Both blocks sit on the ring's middle line, one at (-40, 0) and one at (0, -40), a block
        // above the ice.
        world.setBlock(-40, 65, 0, class_2246.STONE);
        world.setBlock(0, 65, -40, class_2246.field_10477);
        // This straight starts at x 46, outside the ring's outer edge, so the minimap shows it as
        // ice at a different height.
        for (int x = 46; x <= 90; x++) {
            for (int z = -25; z <= -20; z++) {
                world.setBlock(x, 60, z, class_2246.field_10295);
            }
        }
    }

    /** Heads the boat along the ring, counter-clockwise seen from above, turned by drift degrees. */
    private static void steer(class_1690 boat, double drift) {
        // This is the boat's angle around the origin, from its z and x; (40, 0) gives 0.
        double angle = Math.atan2(boat.method_23321(), boat.method_23317());
        // This step follows the tangent, which is why the angle grows. A straight step of 0.75
        // from radius r lands at sqrt(r² + 0.5625), so the boats slowly drift outward, from 40 to
        // about 40.28 after 40 ticks.
        class_243 velocity = new class_243(-Math.sin(angle) * SPEED, 0, Math.cos(angle) * SPEED);
        // This is the yaw of the direction of travel, with yaw 0 facing +z; at (40, 0) the
        // velocity is (0, 0, 0.75), which gives 0 degrees.
        float heading = (float) Math.toDegrees(Math.atan2(-velocity.x(), velocity.z()));
        // Host.tick moves the boat by exactly this each tick, with no friction, so it must be set
        // again before every tick.
        boat.setVelocity(velocity);
        boat.setRotation(heading + (float) drift, 0);
    }

    /**
     * Text draws are printed one by one. Texture draws are only counted by name, in the sorted
     * order of the TreeMap, along with how many had no texture.
     */
    private static void printFrame(Host.Frame frame) {
        Map<String, Integer> textures = new TreeMap<>();
        int missing = 0;
        for (class_332.Drawn drawn : frame.hud()) {
            if (drawn.text()) {
                System.out.printf("  text %-10s at (%5.1f, %5.1f) colour #%06X%n", "\"" + drawn.what() + "\"", drawn.x(), drawn.y(), drawn.color());
            } else {
                textures.merge(drawn.what(), 1, Integer::sum);
                missing += drawn.missingTexture() ? 1 : 0;
            }
        }
        System.out.println("  textures drawn: " + textures + ", missing: " + missing);
        // The parts come in the order Host.frame drew them. A part with no draw was cancelled by a
        // mixin.
        frame.defaultHud().forEach((name, part) -> {
            // Screen y grows downward, so a positive difference means the mod moved the part down;
            // the riding test expects health and hunger 29 down and chat 79 up.
            int moved = part.drawn() == null ? 0 : (int) (part.drawn().y() - part.y());
            System.out.println("  default " + name + ": " + (part.drawn() == null ? "hidden"
                    : moved == 0 ? "shown" : "moved " + Math.abs(moved) + (moved > 0 ? " down" : " up")));
        });
    }

    /** The minimap's images, north up (the HUD turns them with the yaw): a character per 4x8 pixels. */
    private static void printMinimap(Host host) {
        class_1011 map = Common.rounded_image;
        class_1011 players = Common.image_with_players;
        // Every block is one pixel, and the image starts on a chunk edge. The player's pixel is
        // therefore the middle chunk's start plus the block's offset in its chunk: at x ≈ 40.x,
        // floorMod(40, 16) = 8.
        int centreX = map.method_4307() / 2 - 8 + (int) Math.floorMod((long) Math.floor(host.player.method_23317()), 16L);
        int centreY = map.method_4323() / 2 - 8 + (int) Math.floorMod((long) Math.floor(host.player.method_23321()), 16L);
        System.out.println("  minimap: # near in height, + further, . far, o a rival, P the player");
        // A 200 × 200 pixel window around the player becomes 25 rows of 50 characters.
        for (int y = centreY - 100; y < centreY + 100; y += 8) {
            StringBuilder row = new StringBuilder("  |");
            for (int x = centreX - 100; x < centreX + 100; x += 4) {
                int alpha = 0;
                boolean rival = false;
                boolean self = false;
                for (int dy = 0; dy < 8; dy++) {
                    for (int dx = 0; dx < 4; dx++) {
                        int px = x + dx;
                        int py = y + dy;
                        // Cells that reach past the image's edge only sample their pixels that lie
                        // inside it.
                        if (px >= 0 && py >= 0 && px < map.method_4307() && py < map.method_4323()) {
                            // The top byte of the pixel is its alpha, and the cell keeps the
                            // largest. By the minimap test, alpha falls by 26 for each block of
                            // height between the player and the ice.
                            alpha = Math.max(alpha, map.method_4315(px, py) >>> 24);
                            // Any pixel that is not fully transparent in the players layer marks a
                            // rival.
                            rival |= players.method_4315(px, py) >>> 24 > 0;
                            self |= px == centreX && py == centreY;
                        }
                    }
                }
                // The player's mark beats a rival's, which beats the map's. Alpha 229 (one block
                // of height) prints '#', and 125 (five blocks) prints '+'.
                row.append(self ? 'P' : rival ? 'o' : alpha == 0 ? ' ' : alpha < 96 ? '.' : alpha < 192 ? '+' : '#');
            }
            System.out.println(row.append('|'));
        }
    }

    private Example() {
    }
}
