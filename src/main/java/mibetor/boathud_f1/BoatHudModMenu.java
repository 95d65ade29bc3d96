/*
 * Supplies Mod Menu with a factory that builds a Cloth Config screen for the mod's settings. Each
 * time the screen opens, the lambda builds seven categories and fills them with enum selectors and
 * integer sliders. These start from the live values in Common.CONFIG. On save, each entry's save
 * consumer writes its value back into Common.CONFIG, and the saving runnable writes the AutoConfig
 * holder's config to disk. Every default and range here duplicates one declared in BoatHudConfig.
 */
package mibetor.boathud_f1;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

/**
 * Marked client-only, so this class is loaded only in the client environment, where Mod Menu calls
 * getModConfigScreenFactory to obtain the screen builder.
 */
@Environment(EnvType.CLIENT)
public class BoatHudModMenu implements ModMenuApi {

    // here is to make clickable mod image in Modmenu with hudmod settings
    // mod option initialization also are here

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // parent is the screen that was open when the settings were requested, and setParentScreen
        // returns to it when this screen closes. A fresh builder is made on every call, so each
        // opening reads the config values as they are at that moment.
        return (parent) -> {

            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(class_2561.method_30163("BoatHud (F1 2023)"));
            // Persists through the holder that Common registered with GsonConfigSerializer. The
            // values the save consumers assign get saved because Common.CONFIG is that holder's
            // own instance.
            builder.setSavingRunnable(() -> {
                AutoConfig.getConfigHolder(BoatHudConfig.class).save();
            });
            builder.transparentBackground();

            // Shared by every entry below. Each start call returns a separate field builder, and
            // build() turns that into an entry.
            ConfigEntryBuilder entryBuilder = builder.entryBuilder();

            // Each distinct label creates its own tab. Two calls with the same label would return
            // one category and merge their entries.
            ConfigCategory general = builder.getOrCreateCategory(class_2561.method_30163("General"));
            ConfigCategory speedometer = builder.getOrCreateCategory(class_2561.method_30163("Speedometer"));
            ConfigCategory minimap = builder.getOrCreateCategory(class_2561.method_30163("Minimap"));
            ConfigCategory race_status = builder.getOrCreateCategory(class_2561.method_30163("Race Status"));
            ConfigCategory leaderboard = builder.getOrCreateCategory(class_2561.method_30163("Leaderboard"));
            ConfigCategory default_hud = builder.getOrCreateCategory(class_2561.method_30163("Default hud"));
            ConfigCategory broadcast = builder.getOrCreateCategory(class_2561.method_30163("Broadcast mode"));

            // Each enum selector starts from the current field value and offers the enum's
            // constants, and its save consumer assigns the choice back. setDefaultValue must match
            // the field initializer in BoatHudConfig so that resetting restores the same value a
            // new config file gets.
            general.addEntry(entryBuilder.startEnumSelector(class_2561.method_30163("Enable mod"), ConfigEnums.mod_enabled.class, Common.CONFIG.mod_enabled_2)
                    .setDefaultValue(ConfigEnums.mod_enabled.Yes)
                    .setSaveConsumer(newValue -> Common.CONFIG.mod_enabled_2 = newValue)
                    .setTooltip(class_2561.method_30163("Enable/Disable mod"))
                    .build());

            // Turning this off only changes render_speed_2; speed_x and speed_y keep their stored
            // values.
            speedometer.addEntry(entryBuilder.startEnumSelector(class_2561.method_30163("Render speedometer"), ConfigEnums.render_speed.class, Common.CONFIG.render_speed_2)
                    .setDefaultValue(ConfigEnums.render_speed.Yes)
                    .setSaveConsumer(newValue -> Common.CONFIG.render_speed_2 = newValue)
                    .setTooltip(class_2561.method_30163("Enable/Disable speedometer"))
                    .build());
            // The slider limits 0 and 100 repeat the BoundedDiscrete bounds on speed_x. The value
            // is a percentage, so the default 50 sits at the midpoint of that range.
            speedometer.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Speedometer X"), Common.CONFIG.speed_x, 0, 100)
                    .setDefaultValue(50)
                    .setSaveConsumer(newValue -> Common.CONFIG.speed_x = newValue)
                    .setTooltip(class_2561.method_30163("Select speedometer's x coordinate (in %)"))
                    .build());
            // The default 85 must stay equal to speed_y's initializer in BoatHudConfig.
            speedometer.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Speedometer Y"), Common.CONFIG.speed_y, 0, 100)
                    .setDefaultValue(85)
                    .setSaveConsumer(newValue -> Common.CONFIG.speed_y = newValue)
                    .setTooltip(class_2561.method_30163("Select speedometer's y coordinate (in %)"))
                    .build());

            // This follows the same selector pattern as the speedometer toggle and writes
            // render_map_2.
            minimap.addEntry(entryBuilder.startEnumSelector(class_2561.method_30163("Render minimap"), ConfigEnums.render_map.class, Common.CONFIG.render_map_2)
                    .setDefaultValue(ConfigEnums.render_map.Yes)
                    .setSaveConsumer(newValue -> Common.CONFIG.render_map_2 = newValue)
                    .setTooltip(class_2561.method_30163("Enable/Disable minimap"))
                    .build());
            // The default 0 here and the default 100 for map_y start the minimap at the opposite
            // extremes of the two percentage ranges.
            minimap.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Minimap X"), Common.CONFIG.map_x, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(newValue -> Common.CONFIG.map_x = newValue)
                    .setTooltip(class_2561.method_30163("Select minimap's x coordinate (in %)"))
                    .build());
            minimap.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Minimap Y"), Common.CONFIG.map_y, 0, 100)
                    .setDefaultValue(100)
                    .setSaveConsumer(newValue -> Common.CONFIG.map_y = newValue)
                    .setTooltip(class_2561.method_30163("Select minimap's y coordinate (in %)"))
                    .build());
            // Unlike the position sliders, this one runs from 1 to 32, matching map_depth's
            // BoundedDiscrete bounds. The \n characters in the tooltip split it into three lines.
            minimap.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Minimap depth"), Common.CONFIG.map_depth, 1, 32)
                    .setDefaultValue(10)
                    .setSaveConsumer(newValue -> Common.CONFIG.map_depth = newValue)
                    .setTooltip(class_2561.method_30163("Select minimap depth (High values are not for potato PCs!)\nThe minimap works unusual: scans the entire area around the player within the chosen Y-level to show track, even if it is hidden by other blocks\nThe further the block is from the player in height, the dimmer it is displayed on the map"))
                    .build());

            // This toggle writes render_race_status_2 and follows the same selector pattern as the
            // other render toggles.
            race_status.addEntry(entryBuilder.startEnumSelector(class_2561.method_30163("Render race status"), ConfigEnums.render_race_status.class, Common.CONFIG.render_race_status_2)
                    .setDefaultValue(ConfigEnums.render_race_status.Yes)
                    .setSaveConsumer(newValue -> Common.CONFIG.render_race_status_2 = newValue)
                    .setTooltip(class_2561.method_30163("Enable/Disable race status"))
                    .build());
            race_status.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Race status X"), Common.CONFIG.status_x, 0, 100)
                    .setDefaultValue(50)
                    .setSaveConsumer(newValue -> Common.CONFIG.status_x = newValue)
                    .setTooltip(class_2561.method_30163("Select race status's x coordinate (in %)"))
                    .build());
            // With status_x defaulting to 50 and this to 0, the race status starts at the middle x
            // value and the lowest y value.
            race_status.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Race status Y"), Common.CONFIG.status_y, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(newValue -> Common.CONFIG.status_y = newValue)
                    .setTooltip(class_2561.method_30163("Select race status's y coordinate (in %)"))
                    .build());

            // The leaderboard toggle writes render_leaderboard_2. Both of its sliders below
            // default to 0.
            leaderboard.addEntry(entryBuilder.startEnumSelector(class_2561.method_30163("Render leaderboard"), ConfigEnums.render_leaderboard.class, Common.CONFIG.render_leaderboard_2)
                    .setDefaultValue(ConfigEnums.render_leaderboard.Yes)
                    .setSaveConsumer(newValue -> Common.CONFIG.render_leaderboard_2 = newValue)
                    .setTooltip(class_2561.method_30163("Enable/Disable leaderboard"))
                    .build());
            leaderboard.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Leaderboard X"), Common.CONFIG.leaderboard_x, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(newValue -> Common.CONFIG.leaderboard_x = newValue)
                    .setTooltip(class_2561.method_30163("Select leaderboard's x coordinate (in %)"))
                    .build());
            leaderboard.addEntry(entryBuilder.startIntSlider(class_2561.method_30163("Leaderboard Y"), Common.CONFIG.leaderboard_y, 0, 100)
                    .setDefaultValue(0)
                    .setSaveConsumer(newValue -> Common.CONFIG.leaderboard_y = newValue)
                    .setTooltip(class_2561.method_30163("Select leaderboard's y coordinate (in %)"))
                    .build());

            // Most of the mixed defaults sit in this tab: scoreboard, overlay and hotbar default
            // to No, while chat, health and hp default to Yes, mirroring BoatHudConfig.
            default_hud.addEntry(entryBuilder.startEnumSelector(class_2561.method_30163("Move chat up"), ConfigEnums.move_chat_higher.class, Common.CONFIG.move_chat_higher_2)
                    .setDefaultValue(ConfigEnums.move_chat_higher.Yes)
                    .setSaveConsumer(newValue -> Common.CONFIG.move_chat_higher_2 = newValue)
                    .setTooltip(class_2561.method_30163("Move chat above the minimap (in default position)"))
                    .build());
            default_hud.addEntry(entryBuilder.startEnumSelector(class_2561.method_30163("Move health and hunger down"), ConfigEnums.move_hp_lower.class, Common.CONFIG.move_hp_lower_2)
                    .setDefaultValue(ConfigEnums.move_hp_lower.Yes)
                    .setSaveConsumer(newValue -> Common.CONFIG.move_hp_lower_2 = newValue)
                    .setTooltip(class_2561.method_30163("Move health and hunger to the down side of screen"))
                    .build());
            default_hud.addEntry(entryBuilder.startEnumSelector(class_2561.method_30163("Render default scoreboard"), ConfigEnums.render_default_scoreboard.class, Common.CONFIG.render_default_scoreboard_2)
                    .setDefaultValue(ConfigEnums.render_default_scoreboard.No)
                    .setSaveConsumer(newValue -> Common.CONFIG.render_default_scoreboard_2 = newValue)
                    .setTooltip(class_2561.method_30163("Enable/Disable default scoreboard"))
                    .build());
            // The tooltip's wording must stay in step with the render_default_overlay option it
            // describes, since the label alone does not say which element it is.
            default_hud.addEntry(entryBuilder.startEnumSelector(class_2561.method_30163("Render default overlay"), ConfigEnums.render_default_overlay.class, Common.CONFIG.render_default_overlay_2)
                    .setDefaultValue(ConfigEnums.render_default_overlay.No)
                    .setSaveConsumer(newValue -> Common.CONFIG.render_default_overlay_2 = newValue)
                    .setTooltip(class_2561.method_30163("Enable/Disable default overlay (stroke above hotbar)"))
                    .build());
            default_hud.addEntry(entryBuilder.startEnumSelector(class_2561.method_30163("Render default hotbar and xp level"), ConfigEnums.render_hotbar.class, Common.CONFIG.render_hotbar_2)
                    .setDefaultValue(ConfigEnums.render_hotbar.No)
                    .setSaveConsumer(newValue -> Common.CONFIG.render_hotbar_2 = newValue)
                    .setTooltip(class_2561.method_30163("Enable/Disable hotbar and xp level"))
                    .build());
            default_hud.addEntry(entryBuilder.startEnumSelector(class_2561.method_30163("Render default hp and hunger"), ConfigEnums.render_hp.class, Common.CONFIG.render_hp_2)
                    .setDefaultValue(ConfigEnums.render_hp.Yes)
                    .setSaveConsumer(newValue -> Common.CONFIG.render_hp_2 = newValue)
                    .setTooltip(class_2561.method_30163("Enable/Disable hp and hunger"))
                    .build());

            // The save consumer only stores the choice. Common's tick handler checks
            // allow_broadcast_2 on each key press, so after switching to No, the next press clears
            // isBroadcasting.
            broadcast.addEntry(entryBuilder.startEnumSelector(class_2561.method_30163("Allow broadcast mode"), ConfigEnums.allow_broadcast.class, Common.CONFIG.allow_broadcast_2)
                    .setDefaultValue(ConfigEnums.allow_broadcast.No)
                    .setSaveConsumer(newValue -> Common.CONFIG.allow_broadcast_2 = newValue)
                    .setTooltip(class_2561.method_30163("Use broadcast mode if you need leaderboard without sitting in boat (to spectate race)\nIf broadcast mode is allowed use 'P' key (in default) to enable hud"))
                    .build());

            // Values reach Common.CONFIG only through the save consumers when the user saves.
            // Leaving without saving keeps the config as it was.
            return builder.build();
        };
    }

}
