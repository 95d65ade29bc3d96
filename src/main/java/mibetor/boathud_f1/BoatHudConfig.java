/*
 * Declares the persisted settings that Common registers with AutoConfig and Gson. Common.CONFIG
 * holds the loaded instance: the mod-menu screen writes into it, and the tick and render code read
 * it. Each toggle is a two-valued Yes/No enum. Each position is an integer percentage, as the
 * settings screen's tooltips state.
 */
package mibetor.boathud_f1;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

/**
 * The name given here matches the MODID string in Common, and AutoConfig uses it to name the
 * stored config file.
 */
@Config(name = "boathud_f1")
public class BoatHudConfig implements ConfigData {

    // This is the Config Class where all the configuration options are declared.

    @ConfigEntry.Gui.Tooltip()
    public ConfigEnums.mod_enabled mod_enabled_2 = ConfigEnums.mod_enabled.Yes;
    /**
     * Defaults to No, so the broadcast key in Common does nothing until this is enabled. Every
     * default in this class is repeated by a setDefaultValue call in BoatHudModMenu, so both must
     * change together.
     */
    @ConfigEntry.Gui.Tooltip()
    public ConfigEnums.allow_broadcast allow_broadcast_2 = ConfigEnums.allow_broadcast.No;

    @ConfigEntry.Gui.Tooltip()
    public ConfigEnums.render_speed render_speed_2 = ConfigEnums.render_speed.Yes;

    @ConfigEntry.Gui.Tooltip()
    public ConfigEnums.render_map render_map_2 = ConfigEnums.render_map.Yes;

    @ConfigEntry.Gui.Tooltip()
    public ConfigEnums.render_race_status render_race_status_2 = ConfigEnums.render_race_status.Yes;

    @ConfigEntry.Gui.Tooltip()
    public ConfigEnums.render_leaderboard render_leaderboard_2 = ConfigEnums.render_leaderboard.Yes;

    @ConfigEntry.Gui.Tooltip()
    public ConfigEnums.move_chat_higher move_chat_higher_2 = ConfigEnums.move_chat_higher.Yes;

    @ConfigEntry.Gui.Tooltip()
    public ConfigEnums.move_hp_lower move_hp_lower_2 = ConfigEnums.move_hp_lower.Yes;

    @ConfigEntry.Gui.Tooltip()
    public ConfigEnums.render_default_scoreboard render_default_scoreboard_2 = ConfigEnums.render_default_scoreboard.No;

    @ConfigEntry.Gui.Tooltip()
    public ConfigEnums.render_default_overlay render_default_overlay_2 = ConfigEnums.render_default_overlay.No;

    @ConfigEntry.Gui.Tooltip()
    public ConfigEnums.render_hotbar render_hotbar_2 = ConfigEnums.render_hotbar.No;

    @ConfigEntry.Gui.Tooltip()
    public ConfigEnums.render_hp render_hp_2 = ConfigEnums.render_hp.Yes;

    /**
     * The 0 to 100 bounds here are repeated as the slider limits in BoatHudModMenu. Changing one
     * side without the other lets the screen and the stored file accept different ranges.
     */
    @ConfigEntry.Gui.Tooltip()
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public int speed_x = 50;

    @ConfigEntry.Gui.Tooltip()
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public int speed_y = 85;

    @ConfigEntry.Gui.Tooltip()
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public int map_x = 0;

    @ConfigEntry.Gui.Tooltip()
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public int map_y = 100;

    /**
     * This is the only range that does not start at 0: depth runs from 1 to 32 with a default of
     * 10, matching the minimap depth slider.
     */
    @ConfigEntry.Gui.Tooltip()
    @ConfigEntry.BoundedDiscrete(min = 1, max = 32)
    public int map_depth = 10;

    @ConfigEntry.Gui.Tooltip()
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public int status_x = 50;

    @ConfigEntry.Gui.Tooltip()
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public int status_y = 0;

    @ConfigEntry.Gui.Tooltip()
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public int leaderboard_x = 0;

    @ConfigEntry.Gui.Tooltip()
    @ConfigEntry.BoundedDiscrete(min = 0, max = 100)
    public int leaderboard_y = 0;

}
