/*
 * Holds one two-constant enum for each Yes/No option in BoatHudConfig. Callers compare fields with
 * == against Yes or No. Gson stores each value by its constant name, so renaming a constant leaves
 * existing saved files with values it cannot map.
 */
package mibetor.boathud_f1;

public class ConfigEnums {

    public enum mod_enabled {
        Yes,
        No,
    }

    public enum render_speed {
        Yes,
        No,
    }

    public enum render_map {
        Yes,
        No,
    }

    public enum render_race_status {
        Yes,
        No,
    }

    public enum render_leaderboard {
        Yes,
        No,
    }

    public enum move_chat_higher {
        Yes,
        No,
    }

    public enum render_default_scoreboard {
        Yes,
        No,
    }

    public enum render_default_overlay {
        Yes,
        No,
    }

    public enum render_hotbar {
        Yes,
        No,
    }

    public enum move_hp_lower {
        Yes,
        No,
    }

    public enum render_hp {
        Yes,
        No,
    }

    public enum allow_broadcast {
        Yes,
        No,
    }

}
