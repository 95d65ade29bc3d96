/*
 * Hooks the in-game HUD while the player is riding or broadcasting and the mod is enabled. Overlay
 * messages are parsed into Common.hudData fields for the current lap time, position, laps and
 * pits. Each sidebar render refreshes hudData.scoreboard_lines from ScoreboardAccessor. The
 * vanilla overlay, sidebar, hotbar, status bars and experience elements can be suppressed, and the
 * status bars can be moved down. The hide hooks also skip their work while a class_408 screen is
 * open or while the field_1907 key binding reports method_1434 as true.
 */
package mibetor.boathud_f1.mixin;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mibetor.boathud_f1.Common;
import mibetor.boathud_f1.ConfigEnums;

import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_4587;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudMixin {

    /**
     * Trace for "P3 Lap: 2/5 1:02.345 1/2 Pits": the lap time is "1:02.345", the position is "3",
     * the laps are "2/5" and the pits are "1/2". A time without minutes, such as "45.678", is
     * stored as "00:45.678", and unlike the scoreboard path it is not padded to two digits.
     */
    @Inject(method = "setOverlayMessage(Lnet/minecraft/text/Text;Z)V", at = @At("HEAD"), cancellable = true)
    private void onSetOverlayMessage(class_2561 message, boolean tint, CallbackInfo ci) {

        if((Common.isRiding || Common.isBroadcasting) && Common.CONFIG.mod_enabled_2 == ConfigEnums.mod_enabled.Yes) {

            String msg = message.getString();

            Pattern lap_time = Pattern.compile("(\\d+:)?(\\d+\\.\\d+)");
            Pattern player_position = Pattern.compile("P\\d+");
            Pattern laps_qty = Pattern.compile("Lap: \\d+/\\d+");
            Pattern pits_qty = Pattern.compile("\\d+/\\d+ Pits");

            Matcher lapTimeMatcher = lap_time.matcher(msg);
            Matcher playerPositionMatcher = player_position.matcher(msg);
            Matcher lapsQtyMatcher = laps_qty.matcher(msg);
            Matcher pitsQtyMatcher = pits_qty.matcher(msg);

            if (lapTimeMatcher.find()) {
                String lapTimeText = lapTimeMatcher.group();
                if(!lapTimeText.contains(":"))
                    lapTimeText = "00:" + lapTimeText;
                Common.hudData.time_current_lap = lapTimeText;
                // A found time marks the session as not a race and resets race_status_frame. The
                // pits check below runs afterwards, so a message that has both a time and a pits
                // count ends with isRaceType true.
                Common.hudData.isRaceType = false;
                Common.race_status_frame = 0;
            }
            if (playerPositionMatcher.find())
                Common.hudData.race_current_position = playerPositionMatcher.group().replace("P", "").trim();
            if (lapsQtyMatcher.find())
                Common.hudData.race_current_laps = lapsQtyMatcher.group().replace("Lap:", "").trim();
            if (pitsQtyMatcher.find()) {
                Common.hudData.race_current_pits = pitsQtyMatcher.group().replace("Pits", "").trim();
                Common.hudData.isRaceType = true;
            }

            // Do not render default overlay
            if(Common.CONFIG.render_default_overlay_2 == ConfigEnums.render_default_overlay.No)
                ci.cancel();

        }

    }

    /**
     * Takes over sidebar rendering so that the mod's HUD data is refreshed every time the sidebar
     * would be drawn.
     */
    @Inject(method = "renderScoreboardSidebar(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/scoreboard/ScoreboardObjective;)V", at = @At("HEAD"), cancellable = true)
    private void renderScoreboardSidebar(class_332 context, class_266 objective, CallbackInfo ci) {

        if((Common.isRiding || Common.isBroadcasting) && Common.CONFIG.mod_enabled_2 == ConfigEnums.mod_enabled.Yes) {

            // The lines are cleared only when an objective is present, so without one the previous
            // lines stay in hudData.
            if(objective != null && Common.hudData != null) {
                Common.hudData.scoreboard_lines.clear();
                Common.hudData.scoreboard_lines.addAll(Common.scoreboardAccessor.getScoreboardLines(objective.method_1113()));
                // The lines are reversed, so scoreboard_lines holds them in the opposite order to
                // the one getScoreboardLines returned.
                Collections.reverse(Common.hudData.scoreboard_lines);
            }

            // Do not render default scoreboard
            if(Common.CONFIG.render_default_scoreboard_2 == ConfigEnums.render_default_scoreboard.No)
                ci.cancel();

        }

    }

    /**
     * The hotbar is hidden only when every condition holds. Holding the field_1907 key or opening
     * a class_408 screen shows it again.
     */
    @Inject(method = "renderHotbar", at = @At("HEAD"), cancellable = true)
    private void onRenderHotbar(class_332 context, class_9779 tickCounter, CallbackInfo ci) {

        // If hotbar rendering disabled in mod settings -> don't render hotbar
        if((Common.isRiding || Common.isBroadcasting))
            if (!(Common.client.field_1755 instanceof class_408))
                if (!Common.client.field_1690.field_1907.method_1434())
                    if (Common.CONFIG.mod_enabled_2 == ConfigEnums.mod_enabled.Yes)
                        if(Common.CONFIG.render_hotbar_2 == ConfigEnums.render_hotbar.No)
                            ci.cancel();

    }

    /**
     * When render_hp is No the status bars are cancelled. When it is Yes and move_hp_lower is Yes,
     * a pose is pushed and translated 29 units down, and the return hook pops it.
     */
    @Inject(method = "renderStatusBars", at = @At("HEAD"), cancellable = true)
    private void onRenderHunger(class_332 graphics, CallbackInfo ci) {

        if((Common.isRiding || Common.isBroadcasting))
            if (!(Common.client.field_1755 instanceof class_408))
                if (!Common.client.field_1690.field_1907.method_1434()) {
                    if (Common.CONFIG.mod_enabled_2 == ConfigEnums.mod_enabled.Yes)
                        if (Common.CONFIG.render_hp_2 == ConfigEnums.render_hp.No)
                            ci.cancel();
                        else if (Common.CONFIG.render_hp_2 == ConfigEnums.render_hp.Yes)
                            if(Common.CONFIG.move_hp_lower_2 == ConfigEnums.move_hp_lower.Yes) {
                                class_4587 matrices = graphics.method_51448();
                                matrices.method_22903();
                                matrices.method_46416(0f, 29f, 0f);
                            }
                }

    }

    /**
     * This pops only under the same conditions that produced the push, so a cancelled head call,
     * which pushed nothing, causes no pop.
     */
    @Inject(
        at = @At("RETURN"),
        method = "renderStatusBars"
    )

    private void onRenderHungerEnd(class_332 graphics, CallbackInfo ci) {

        if((Common.isRiding || Common.isBroadcasting)) {
            if (!(Common.client.field_1755 instanceof class_408))
                if (!Common.client.field_1690.field_1907.method_1434())
                    if (Common.CONFIG.mod_enabled_2 == ConfigEnums.mod_enabled.Yes)
                        if (Common.CONFIG.render_hp_2 == ConfigEnums.render_hp.Yes)
                            if(Common.CONFIG.move_hp_lower_2 == ConfigEnums.move_hp_lower.Yes) {
                                class_4587 matrices = graphics.method_51448();
                                matrices.method_22909();
                            }
        }

    }

    /**
     * The experience level follows render_hotbar_2, so it hides together with the hotbar.
     */
    @Inject(method = "renderExperienceLevel", at = @At("HEAD"), cancellable = true)
    private void onRenderExperienceLevel(class_332 context, class_9779 tickCounter, CallbackInfo ci) {

        if((Common.isRiding || Common.isBroadcasting))
            if (!(Common.client.field_1755 instanceof class_408))
                if (!Common.client.field_1690.field_1907.method_1434())
                    if (Common.CONFIG.mod_enabled_2 == ConfigEnums.mod_enabled.Yes)
                        if(Common.CONFIG.render_hotbar_2 == ConfigEnums.render_hotbar.No)
                            ci.cancel();

    }

    /**
     * The experience bar also follows render_hotbar_2, so it is hidden under the same conditions
     * as the hotbar and the level.
     */
    @Inject(method = "renderExperienceBar", at = @At("HEAD"), cancellable = true)
    private void onRenderExperienceBar(class_332 context, int x, CallbackInfo ci) {

        if((Common.isRiding || Common.isBroadcasting))
            if (!(Common.client.field_1755 instanceof class_408))
                if (!Common.client.field_1690.field_1907.method_1434())
                    if (Common.CONFIG.mod_enabled_2 == ConfigEnums.mod_enabled.Yes)
                        if(Common.CONFIG.render_hotbar_2 == ConfigEnums.render_hotbar.No)
                            ci.cancel();

    }

}
