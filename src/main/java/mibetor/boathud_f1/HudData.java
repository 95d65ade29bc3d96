/*
 * Holds the telemetry, scoreboard and race-status values for the HUD. Common creates a new
 * instance when riding starts or broadcasting toggles, and calls update once per world tick.
 * update fills only speed and driftAngle, and only while method_5854 returns a class_1690.
 */
package mibetor.boathud_f1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1690;
import net.minecraft.class_243;

public class HudData {
    // telemetry
    public double speed;
    public double driftAngle;
    // scoreboard
    public List<Map<String, String>> scoreboard_lines = new ArrayList<>();
    public String time_current_lap = null;
    // race status
    public String race_current_position = "";
    public String race_current_laps = "";
    public String race_current_pits = "";
    // mod status
    public boolean isRaceType = false;

    public void update() {
        if (Common.client.field_1724 != null) {
            if (Common.client.field_1724.method_5854() instanceof class_1690 boat) {
                class_243 velocity = boat.method_18798().method_18805(1.0, 0.0, 1.0); // Only consider X and Z components
                // Readings under the 0.0001 threshold count as standing still and set both values
                // to 0, so the angle is never computed by dividing by a near-zero method_1033
                // result.
                if (velocity.method_1027() >= 0.0001) {
                    this.speed = velocity.method_1033() * 20.0;
                    this.driftAngle = Math.toDegrees(Math.acos(velocity.method_1026(boat.method_5720()) / velocity.method_1033() * boat.method_5720().method_1033()));
                    // Math.acos returns NaN for an argument outside -1 to 1 or for a NaN input,
                    // and any such reading falls back to 0 degrees.
                    if (Double.isNaN(this.driftAngle)) {
                        this.driftAngle = 0.0;
                    }
                } else {
                    this.speed = 0.0;
                    this.driftAngle = 0.0;
                }
            }
        }
    }
}
