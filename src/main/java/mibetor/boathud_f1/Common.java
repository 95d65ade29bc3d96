/*
 * Client entry point. It registers the broadcast key binding, loads the AutoConfig settings into
 * CONFIG, and creates the shared client, HudRenderer and ScoreboardAccessor. A world-tick handler
 * decides on each tick whether the player is riding a class_1690 or broadcasting, creates a new
 * HudData when either begins, and calls its update. A HUD render callback draws through
 * HudRenderer only while the mod is enabled and one of those two flags is set. The static fields
 * are the state that other classes read.
 */
package mibetor.boathud_f1;

import java.util.HashMap;
import java.util.Map;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1690;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_408;
import net.minecraft.class_638;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Common implements ClientModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger(Common.class);
    /**
     * Registered in onInitializeClient; the tick handler consumes its presses.
     */
    public static class_304 keyBindingP;
    /**
     * Assigned once in onInitializeClient to the AutoConfig holder's instance. The settings screen
     * writes into it, and both handlers read it on every tick or frame.
     */
    public static BoatHudConfig CONFIG;
    public static final String MODID = "boathud_f1";
    /**
     * Replaced with a new object, never reset, whenever riding begins or broadcasting is toggled.
     * It stays null until the first of these.
     */
    public static HudData hudData;

    public static class_310 client = null;
    /**
     * The render callback draws the HUD while either this flag or isBroadcasting is true.
     */
    public static boolean isRiding = false;

    public static boolean isBroadcasting = false;

    public static HudRenderer hudRenderer;

    public static ScoreboardAccessor scoreboardAccessor;

    public static class_1011 image;
    public static class_1011 image_with_players;
    public static class_1011 rounded_image;
    public static class_1043 texture;

    public static class_2960 MINIMAP_TEXTURE;

    public static class_1043 players_texture;

    public static class_2960 MINIMAP_PLAYERS;

    public static int render_distance = 15;
    public static int chunkLength = 7;

    public static boolean isMinimapLoaded = false;

    public static class_2338 mapBlockPos;

    public static int race_status_frame = 0;

    public static String player_color;

    public static Map<String, String> team_colors = new HashMap<>();

    @Override
    public void onInitializeClient() {
        // P is the default key. The first string is the binding's label and the last string is its
        // category.
        keyBindingP = KeyBindingHelper.registerKeyBinding(new class_304(
                "Enable/Disable hud in broadcast mode",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_P,
                "BoatHud (F1 2023)"
        ));

        // cloth config init
        AutoConfig.register(BoatHudConfig.class, GsonConfigSerializer::new);

        // Get the config instance
        CONFIG = AutoConfig.getConfigHolder(BoatHudConfig.class).getConfig();

        // HudData and both handlers read client through this static field, so it has to be set
        // before any tick runs.
        client = class_310.method_1551();
        hudRenderer = new HudRenderer(client);
        scoreboardAccessor = new ScoreboardAccessor();

        ClientTickEvents.END_WORLD_TICK.register((class_638 clientWorld) -> {
            // Skips the tick while field_1724 is null, because every check below dereferences it.
            if (client.field_1724 == null) {
                return;
            }
            // The toggle only works when broadcast is allowed and method_5854 is not a class_1690.
            // Each toggle clears isRiding and replaces hudData, so no earlier values carry over.
            // method_1436 consumes the press, so it is read once for both branches.
            boolean pressedP = keyBindingP.method_1436();
            if (pressedP && CONFIG.allow_broadcast_2 == ConfigEnums.allow_broadcast.Yes && !(client.field_1724.method_5854() instanceof class_1690)) {
                Common.isRiding = false;
                Common.isBroadcasting = !Common.isBroadcasting;
                Common.hudData = new HudData();
            } else if (pressedP && CONFIG.allow_broadcast_2 == ConfigEnums.allow_broadcast.No) {
                Common.isBroadcasting = false;
            }

            // Boarding a class_1690 starts riding with a fresh hudData.
            if (client.field_1724.method_5854() instanceof class_1690 && !isRiding) {
                Common.isRiding = true;
                Common.hudData = new HudData();
            }

            // Before this first runs, hudData has been assigned by either the boarding branch or a
            // broadcast toggle. Leaving the class_1690 while not broadcasting clears isRiding, so
            // the next boarding builds a new HudData.
            if (client.field_1724.method_5854() instanceof class_1690 || isBroadcasting) {
                Common.hudData.update();
            } else if (isRiding) {
                Common.isRiding = false;
            }
        });

        HudRenderCallback.EVENT.register((graphics, tickDelta) -> {
            // This check runs only when assertions are enabled. Otherwise nothing here guards
            // field_1724.
            assert (client.field_1724 != null);
            // Draws only when the mod is enabled, riding or broadcasting is on, and field_1755 is
            // not a class_408. The float from tickDelta.method_60637(true) is passed straight to
            // render.
            if (CONFIG.mod_enabled_2 == ConfigEnums.mod_enabled.Yes && (Common.isRiding || Common.isBroadcasting) && !(client.field_1755 instanceof class_408)) {
                hudRenderer.render(graphics, tickDelta.method_60637(true));
            }
        });
    }
}
