/*
 * Draws a boat-racing HUD each frame: a speedometer, a rotating minimap, a leaderboard and a
 * lap-time status box, all fed from shared state in Common and Common.hudData. render is the only
 * entry point. It gates each panel on a config flag, and all but the leaderboard also on
 * Common.isRiding. It places each panel by a config percentage of the free screen space, then
 * hands an {x, y, u, v, width, height} array to a private drawing method. Panels read and write
 * shared state in order: the map is drawn before the leaderboard, so the player colour and race
 * position that renderLeaderboard stores show up one frame later. scoreboard_lines is sorted and
 * cleared each frame.
 */
package mibetor.boathud_f1;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;

import org.joml.Quaternionf;

public class HudRenderer
{
	/**
	 * Sprite sheet for every panel, digit and pointer; the u/v numbers throughout index into it.
	 */
	public static final class_2960 F1_TEXTURE = class_2960.method_43902(Common.MODID, "textures/f1.png");

	private final class_310 client;
	/**
	 * Kept across frames so each frame starts the method_16436 step from the previous displayed
	 * value instead of the raw reading.
	 */
	private double displayedSpeed = 0;
	/**
	 * Overwritten with 0.45 at the start of every render and read by renderMap as the map's scale
	 * factor.
	 */
	public static float scale = 1.0f;
	private double displayedDrift = 0;
	/**
	 * With previousY, previousX and previousZ, this decides which MapHelper refresh runs. While it
	 * is null and Y has not changed from 0, the chunk branch runs, so the first frame always does
	 * a full blit.
	 */
	private class_1923 previousChunkPos = null;
	private int previousY = 0;
	private double previousX = 0;
	private double previousZ = 0;
	/**
	 * Angle used for the map on the previous frame; its only effect is the exact-zero check in
	 * renderMap.
	 */
	private float previousAngleMap = 0;
	/**
	 * Animation counters for the gas and brake indicators: up one per frame while the key is held,
	 * down one when released, bounded by 0 and 7.
	 */
	private int gas_frame = 0;
	private boolean is_gas = false;
	private int brake_frame = 0;
	private boolean is_brake = false;

	public HudRenderer(class_310 client)
	{
		this.client = client;
	}

	public void render(class_332 graphics, float tickDelta)
	{
		scale = 0.45f;
		//Screen sizes
		int scaledHeight = client.method_22683().method_4502();
		int scaledWidth = client.method_22683().method_4486();

		//Smooth data
		this.displayedSpeed = class_3532.method_16436(tickDelta, this.displayedSpeed, Common.hudData.speed);
		this.displayedDrift = class_3532.method_16436(tickDelta, this.displayedDrift, Common.hudData.driftAngle);

		//Speedometer HUD
		RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		// Speed is bounded to 0..80 before drawing; the km/h text further down uses the raw
		// hudData.speed instead.
		if(Common.CONFIG.render_speed_2 == ConfigEnums.render_speed.Yes && Common.isRiding)
		{
			//Speedometer
			if(displayedSpeed > 80)
			{
				displayedSpeed = 80;
			}
			else if(displayedSpeed < 0)
			{
				displayedSpeed = 0;
			}

			// Free space is the screen minus the 207x42 panel and a 20 px margin. Example: width
			// 480 gives 253; speed_x 50 gives 126.5, which rounds to 127, plus 13 is x = 140.
			int speedometer_screen_width = (scaledWidth - 207) - 20;
			int speedometer_screen_height = (scaledHeight - 42) - 20;

			// Convert percentages to actual offsets
			// x% of the available screen space represents how far from left/top edge
			double speedometer_offset_x = (Common.CONFIG.speed_x / 100.0) * speedometer_screen_width;
			double speedometer_offset_y = (Common.CONFIG.speed_y / 100.0) * speedometer_screen_height;

			// Position from left and top of screen
			int speedometer_x = (int) Math.round(speedometer_offset_x) + 13;
			int speedometer_y = (int) Math.round(speedometer_offset_y) + 13;

			// Layout {x, y, u, v, w, h}; renderSpeedometer ignores index 3 and picks the v row
			// itself.
			int[] back_gr_speed = {speedometer_x, speedometer_y, 0, 0, 207, 42};
			this.renderSpeedometer(graphics, back_gr_speed, (int)displayedSpeed, (int)displayedDrift);
		}

		//Minimap
		if(Common.CONFIG.render_map_2 == ConfigEnums.render_map.Yes && Common.isRiding && client.field_1724 != null)
		{
			// Runs once, until Common.isMinimapLoaded is reset elsewhere; all three images share
			// one size taken from render_distance.
			if(!Common.isMinimapLoaded)
			{
				// Makes render_distance odd and writes it back to Common: 12 becomes 11, giving
				// 176x176 images; an odd value is kept as is.
				if ((Common.render_distance & 1) == 0)
				{
					Common.render_distance--;
				}

				Common.image = new class_1011(Common.render_distance * 16, Common.render_distance * 16, false);
				Common.image_with_players = new class_1011(Common.render_distance * 16, Common.render_distance * 16, false);
				Common.rounded_image = new class_1011(Common.render_distance * 16, Common.render_distance * 16, false);
				// rounded_image backs MINIMAP_TEXTURE and image_with_players backs
				// MINIMAP_PLAYERS; Common.image gets no texture here.
				Common.texture = new class_1043(Common.rounded_image);
				Common.players_texture = new class_1043(Common.image_with_players);
				Common.MINIMAP_TEXTURE = class_2960.method_43902(Common.MODID, "textures/minimap");
				Common.MINIMAP_PLAYERS = class_2960.method_43902(Common.MODID, "textures/minimap_players");
				client.method_1531().method_4616(Common.MINIMAP_TEXTURE, Common.texture);
				client.method_1531().method_4616(Common.MINIMAP_PLAYERS, Common.players_texture);
				Common.isMinimapLoaded = true;
			}

			class_1923 currentChunkPos = client.field_1724.method_31476();
			class_2338 currentPlayerPos = client.field_1724.method_24515();
			double playerX = client.field_1724.method_23317();
			double playerZ = client.field_1724.method_23321();

			// A change of block Y forces a full re-blit around the player. Movement inside the
			// same chunk only updates the texture. Entering a new chunk re-blits by chunk. The Y
			// branch leaves previousX and previousZ as they were.
			if (currentPlayerPos.method_10264() != previousY)
			{
				MapHelper.blitMapToTextureY(this.client, currentChunkPos, currentPlayerPos);
				previousY = currentPlayerPos.method_10264();
				previousChunkPos = currentChunkPos;
			}
			else if (previousChunkPos != null && previousChunkPos.equals(currentChunkPos))
			{
				if (playerX != previousX || playerZ != previousZ)
				{
					MapHelper.updateTexture(client);
					previousX = playerX;
					previousZ = playerZ;
				}
			}
			else
			{
				MapHelper.blitMapToTextureChunk(this.client, currentChunkPos, currentPlayerPos);
				previousY = currentPlayerPos.method_10264();
				previousChunkPos = currentChunkPos;
			}

			// The players layer is refreshed every frame, whatever branch ran above.
			MapHelper.updatePlayers(client);

			//Map data
			int map_size = 99;
			int map_screen_width = (scaledWidth - map_size) - 20;
			int map_screen_height = (scaledHeight - map_size) - 20;

			// Convert percentages to actual offsets
			// x% of the available screen space represents how far from left/top edge
			double map_offset_x = (Common.CONFIG.map_x / 100.0) * map_screen_width;
			double map_offset_y = (Common.CONFIG.map_y / 100.0) * map_screen_height;

			// Position from left and top of screen
			int map_x = (int) Math.round(map_offset_x) + 10;
			int map_y = (int) Math.round(map_offset_y) + 10;

			// The 5x6 pointer sits at +47, so its middle (+49.5, +50) matches the centre passed to
			// renderMap.
			int[] pointer_stroke_map = {map_x + 47, map_y + 47, 213, 0, 5, 6};
			int[] pointer_inner_map = {map_x + 47, map_y + 47, 213, 6, 5,6};

			// Java's % keeps the sign, so adding 16 and taking % again gives 0..16 for negatives
			// too: -3.5 gives -3.5, then 12.5, then 12.5; 20.25 gives 4.25.
			double chunkOffsetX = ((playerX % 16) + 16) % 16;
			double chunkOffsetZ = ((playerZ % 16) + 16) % 16;

			// Yaw is negated and shifted by 180 degrees before conversion: yaw 90 becomes 90
			// degrees, about 1.571 rad.
			this.renderMap(graphics, map_x + 49.5, map_y + 49.5, pointer_stroke_map, pointer_inner_map, (float) Math.toRadians(client.field_1724.method_36454() * (-1) + 180), chunkOffsetX, chunkOffsetZ);
		}

		//Leaderboard
		if(Common.CONFIG.render_leaderboard_2 == ConfigEnums.render_leaderboard.Yes)
		{
			int leaderboard_screen_width = (scaledWidth - 122) - 20;
			int leaderboard_screen_height = (scaledHeight - 240) - 20;

			// Convert percentages to actual offsets
			// x% of the available screen space represents how far from left/top edge
			double leaderboard_offset_x = (Common.CONFIG.leaderboard_x / 100.0) * leaderboard_screen_width;
			double leaderboard_offset_y = (Common.CONFIG.leaderboard_y / 100.0) * leaderboard_screen_height;

			// Position from left and top of screen
			int leaderboard_x = (int) Math.round(leaderboard_offset_x) + 10;
			int leaderboard_y = (int) Math.round(leaderboard_offset_y) + 10;

			// The list is sorted, drawn and then cleared within one frame, so the leaderboard
			// shows only if scoreboard_lines is refilled before the next render.
			if(!Common.hudData.scoreboard_lines.isEmpty()) //If its not empty render the leaderboard.
			{
				this.renderLeaderboardTop(graphics, new int[]{leaderboard_x, leaderboard_y, 0, 173, 59, 24});

				// Numeric positions sort ascending, numeric ones come before non-numeric ones, and
				// two non-numeric ones compare equal. A missing key gives null, and parseInt(null)
				// also throws NumberFormatException. Example: "3", "-", "1" becomes "1", "3", "-".
				Common.hudData.scoreboard_lines.sort((a, b) -> {
					try
					{
						int posA = Integer.parseInt(a.get("player_position"));
						try {
							int posB = Integer.parseInt(b.get("player_position"));
							return Integer.compare(posA, posB);
						}
						catch(NumberFormatException e)
						{
							return -1;
						}
					}
					catch(NumberFormatException e) {
						try
						{
							Integer.parseInt(b.get("player_position"));
							return 1;
						}
						catch(NumberFormatException ex)
						{
							return 0;
						}
					}
				});

				for(int i = 0; i < Common.hudData.scoreboard_lines.size(); i++)
				{
					// Rows start below the 24 px header and are stacked 11 px apart; i is also the
					// row index renderLeaderboard reads.
					int[] back_gr_leaderboard = {leaderboard_x, leaderboard_y + 24 + (i * 11), 0, 197, 110, 11};
					this.renderLeaderboard(graphics, back_gr_leaderboard, i);
				}
				Common.hudData.scoreboard_lines.clear();
			}
		}

		//Race data
		if(Common.CONFIG.render_race_status_2 == ConfigEnums.render_race_status.Yes && Common.isRiding)
		{
			// Same placement rule as the other panels, for a 59x25 box.
			int status_screen_width = (scaledWidth - 59) - 20;
			int status_screen_height = (scaledHeight - 25) - 20;

			// Convert percentages to actual offsets
			// x% of the available screen space represents how far from left/top edge
			double status_offset_x = (Common.CONFIG.status_x / 100.0) * status_screen_width;
			double status_offset_y = (Common.CONFIG.status_y / 100.0) * status_screen_height;

			// Position from left and top of screen
			int status_x = (int) Math.round(status_offset_x) + 10;
			int status_y = (int) Math.round(status_offset_y) + 10;

			int[] back_gr_status = {status_x, status_y, 118, 173, 59, 25};
			this.renderRaceStatus(graphics, back_gr_status);
		}
		RenderSystem.disableBlend();
	}

	private void renderSpeedometer(class_332 graphics, int[] back_gr, int speed, int angle)
	{
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		//Backgrounds
		int back_offset = Common.hudData.isRaceType ? 0 : 42;
		graphics.method_25302(F1_TEXTURE, back_gr[0], back_gr[1], back_gr[2], back_offset, back_gr[4], back_gr[5]);

		//Indicators
		this.is_gas = client.field_1690.field_1894.method_1434();
		this.is_brake = client.field_1690.field_1881.method_1434();
		this.animateGasBrake(graphics, back_gr);
		//Draw drift
		if(client.field_1690.field_1913.method_1434()) graphics.method_25302(F1_TEXTURE, back_gr[0] + 62, back_gr[1] + 3, 94, 103, 39, 6); //left
		if(client.field_1690.field_1849.method_1434()) graphics.method_25302(F1_TEXTURE, back_gr[0] + 106, back_gr[1] + 3, 133, 103, 39, 6); //right

		//HUDs
		int ice_length = (int)(speed / 0.764);
		ice_length = class_3532.method_15340(ice_length, 0, 91);

		//Ice
		if (ice_length > 0)
		{
			int ice_offset = Common.hudData.isRaceType ? 84 : 94;
			graphics.method_25302(F1_TEXTURE, back_gr[0] + 59, back_gr[1] + 11, 91, ice_offset, ice_length, 9);
			// A second layer from u 0, two pixels shorter, is drawn over the first at the same
			// spot.
			if(ice_length > 2)
			{
				graphics.method_25302(F1_TEXTURE, back_gr[0] + 59, back_gr[1] + 11, 0, ice_offset, ice_length - 2, 9); //bg
			}
		}

		//Speedometer
		int speed_kmh = (int) (Common.hudData.speed * 3.6);
		int color = 0xFFFFFF;
		graphics.method_51433(client.field_1772, String.valueOf(speed_kmh), back_gr[0] + 122, back_gr[1] + 22, color, false);

		//Drift degree
		int angle_offset = 85 - (5 * String.valueOf(angle).length()) - (String.valueOf(angle).length() - 1);
		graphics.method_51433(client.field_1772, String.valueOf(angle), back_gr[0] + angle_offset, back_gr[1] + 22, color, false);

		//Race data
		if(Common.hudData.isRaceType)
		{
			// Characters are stored right to left: '/' becomes glyph 10, a digit its value,
			// anything else 0. Example: "1/3" gives [3, 10, 1], drawn at x+106, x+102 and x+98,
			// with v = 5 * glyph.
			String pits_string = Common.hudData.race_current_pits;
			char[] pitsDigits = pits_string.toCharArray();
			int[] digitsArray = new int[pitsDigits.length];
			for (int i = 0; i < pitsDigits.length; i++)
			{
				if (pitsDigits[i] == '/') digitsArray[(pitsDigits.length - 1) - i] = 10;
				else if (Character.isDigit(pitsDigits[i])) digitsArray[(pitsDigits.length - 1) - i] = Character.getNumericValue(pitsDigits[i]);
			}
			for (int i = 0; i < digitsArray.length; i++)
			{
				int digit = digitsArray[i];
				graphics.method_25302(F1_TEXTURE, back_gr[0] + 106 - (4 * i), back_gr[1] + 17, 207, 5 * digit, 3, 5);
			}
		}

		//Race position
		double pos_offset = Common.hudData.isRaceType ? 32 : 31;
		class_4587 matrices = graphics.method_51448();
		matrices.method_22903();
		matrices.method_22904(back_gr[0] + 102.5, back_gr[1] + pos_offset, 0);
		matrices.method_22905(2, 2, 1);
		String posText = Common.hudData.race_current_position;
		if(posText.length() == 1)
		{
			graphics.method_51433(client.field_1772, posText, -2, -4, color, false);
		}
		else if(posText.length() == 2)
		{
			graphics.method_51433(client.field_1772, posText, -5, -4, color, false);
		}
		else
		{
			graphics.method_51433(client.field_1772, "", -2, -4, color, false);
		}
		matrices.method_22909();
	}

	/**
	 * Indicator rows sit at v = 93 + frame*10, so frames 1..7 select v 103..163; frame 0 draws
	 * nothing.
	 */
	private void animateGasBrake(class_332 graphics, int[] back_gr)
	{
		//Animate button pressing
		if(this.is_gas) this.gas_frame++;
		else this.gas_frame--;

		if(this.is_brake) this.brake_frame++;
		else this.brake_frame--;

		this.gas_frame = class_3532.method_15340(this.gas_frame, 0, 7);
		this.brake_frame = class_3532.method_15340(this.brake_frame, 0, 7);

		//Draw
		if (gas_frame > 0) graphics.method_25302(F1_TEXTURE, back_gr[0] + 146, back_gr[1] + 13, 47, 93 + (this.gas_frame * 10), 47, 10); //gas
		if (brake_frame > 0) graphics.method_25302(F1_TEXTURE, back_gr[0] + 14, back_gr[1] + 13, 0, 93 + (this.brake_frame * 10), 47, 10); //brake
	}

	/**
	 * The header shows "laps/total" in race mode, otherwise the time of the first row after
	 * sorting; render only calls it with a non-empty list.
	 */
	private void renderLeaderboardTop(class_332 graphics, int[] back_gr)
	{
		//Show the Laps or Best Time.
		if(Common.hudData.isRaceType)
		{
			boolean render_status = false;

			graphics.method_25302(F1_TEXTURE, back_gr[0], back_gr[1], back_gr[2], back_gr[3], back_gr[4], back_gr[5]);
			String lap_text = Common.hudData.race_current_laps;

			String[] parts = null;

			// Проверяем строку
			if (lap_text.length() >= 3 && lap_text.contains("/"))
			{
				parts = lap_text.split("/");

				if (parts.length == 2)
				{
					render_status = true;
				}
			}

			graphics.method_51433(client.field_1772, "/", back_gr[0] + 27, back_gr[1] + 15, 0xFFFFFF, false);

			if(render_status)
			{
				// Right-aligns the lap count left of the slash: "12" gives 24 - 10 - 1 = 13.
				graphics.method_51433(client.field_1772, parts[0], (back_gr[0] + 24) - (5 * parts[0].length()) - (parts[0].length()-1), back_gr[1] + 15, 0xFFFFFF, false);
				graphics.method_51433(client.field_1772, parts[1], back_gr[0] + 35, back_gr[1] + 15, 0xFFFFFF, false);
			}
			else
			{
				graphics.method_51433(client.field_1772, "-", back_gr[0] + 19, back_gr[1] + 15, 0xFFFFFF, false);
				graphics.method_51433(client.field_1772, "-", back_gr[0] + 35, back_gr[1] + 15, 0xFFFFFF, false);
			}
		}
		else
		{
			graphics.method_25302(F1_TEXTURE, back_gr[0], back_gr[1], back_gr[2] + 59, back_gr[3], back_gr[4], back_gr[5]);

			String full_time = Common.hudData.scoreboard_lines.get(0).get("lap_time");

			if(full_time == null || full_time.isEmpty())
			{
				full_time = "--:--.--";
			}

			// Strings over 8 characters lose their last one: "01:23.456" becomes "01:23.45".
			if(full_time.length() > 8)
			{
				full_time = full_time.substring(0, full_time.length() - 1); // remove ms
			}

			graphics.method_51433(client.field_1772, full_time, back_gr[0] + 10, back_gr[1] + 15, 0xFFFFFF, false);
		}
	}

	/**
	 * Accepts six hex digits with an optional '#': "#FF8000" gives 1.0, about 0.502 and 0.0. Null
	 * or any other form gives white.
	 */
	private float[] hexToRgb(String colorStr)
	{
		if (colorStr != null && colorStr.matches("#?[0-9A-Fa-f]{6}"))
		{
			if (colorStr.startsWith("#"))
			{
				colorStr = colorStr.substring(1);
			}

			int r = Integer.parseInt(colorStr.substring(0, 2), 16);
			int g = Integer.parseInt(colorStr.substring(2, 4), 16);
			int b = Integer.parseInt(colorStr.substring(4, 6), 16);

			return new float[]{r / 255.0f, g / 255.0f, b / 255.0f};
		}
		return new float[]{1.0f, 1.0f, 1.0f};
	}

	/**
	 * Draws row i of the already sorted list. It also writes shared state: race_current_position
	 * and player_color for the local player's row, and team_colors for every other row.
	 */
	private void renderLeaderboard(class_332 graphics, int[] back_gr, int i)
	{
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		//Render a leaderboard with the info lines gathered from scoreboard of the server
		graphics.method_25302(F1_TEXTURE, back_gr[0], back_gr[1], back_gr[2], back_gr[3], back_gr[4], back_gr[5]); //bg

		int stroke_color = 0xFFFFFF;
		String full_name = Common.hudData.scoreboard_lines.get(i).get("player_name");
		String full_pos = Common.hudData.scoreboard_lines.get(i).get("player_position");

		if(client.field_1724 != null && full_name != null)
		{
			// The local player's row gets a grey name. Its position is copied only if
			// race_current_position is empty, "0" or "-", so the speedometer takes it on the next
			// frame.
			if (Objects.equals(client.field_1724.method_5477().getString(), full_name))
			{
				stroke_color = 0xAAAAAA;

				if(full_pos != null && !full_pos.isEmpty() && !full_pos.equals("-"))
				{
					if(Common.hudData.race_current_position.isEmpty() || Common.hudData.race_current_position.equals("0") || Common.hudData.race_current_position.equals("-"))
					{
						Common.hudData.race_current_position = full_pos;
					}
				}

				Common.player_color = Common.hudData.scoreboard_lines.get(i).get("team_color");
			}
		}

		//Team color rect
		String team_color = Common.hudData.scoreboard_lines.get(i).get("team_color");
		float[] rgbValues = this.hexToRgb(team_color);
		// The tint applies only to the 1x5 team colour strip and is reset to white right after it.
		RenderSystem.setShaderColor(rgbValues[0], rgbValues[1], rgbValues[2], 1F);
		graphics.method_25302(F1_TEXTURE, back_gr[0] + 13, back_gr[1] + 3, 207, 55, 1, 5);
		RenderSystem.setShaderColor(1F, 1F, 1F, 1F);

		//Save team color for player
		if(stroke_color != 0xAAAAAA)
		{
			// Only rows that did not match the local player are stored, keyed by name; the name
			// may still be null here.
			Common.team_colors.put(full_name, team_color);
		}

		//Player position
		if(full_pos != null && !full_pos.isEmpty()) //Check if empty
		{
			// One or two characters are drawn as glyphs from column 210 at v = 5 * digit; longer
			// strings draw nothing, and a null or empty value draws the glyph at v 50.
			if(full_pos.length() == 1)
			{
				int pos_offset = Character.getNumericValue(full_pos.charAt(0)); //First number
				graphics.method_25302(F1_TEXTURE, back_gr[0] + 4, back_gr[1] + 3, 210, 5 * pos_offset, 3, 5);
			}
			else if(full_pos.length() == 2)
			{
				int pos_offset = Character.getNumericValue(full_pos.charAt(0)); //First number
				graphics.method_25302(F1_TEXTURE, back_gr[0] + 2, back_gr[1] + 3, 210, 5 * pos_offset, 3, 5);

				pos_offset = Character.getNumericValue(full_pos.charAt(1)); //Second number
				graphics.method_25302(F1_TEXTURE, back_gr[0] + 6, back_gr[1] + 3, 210, 5 * pos_offset, 3, 5);
			}
		}
		else
		{
			graphics.method_25302(F1_TEXTURE, back_gr[0] + 4, back_gr[1] + 3, 210, 50, 3, 5);
		}

		//Player name, trimmed to 3 letters
		int offset_name = 17;

		if (full_name == null || full_name.isEmpty()) // the line with name might be null or empty
		{
			full_name = "-"; // replace to default specifier
		}

		if(full_name.length() == 1)
		{
			offset_name = 23; // center char
		}

		//Trim the name for more subtle view
		String short_name = full_name.length() >= 3 ? full_name.substring(0, 3) : full_name;

		graphics.method_51433(client.field_1772, short_name.toUpperCase(), back_gr[0] + offset_name, back_gr[1] + 2, stroke_color, false);

		//Player pits
		if(Common.hudData.isRaceType)
		{
			int offset_pits = 40;
			String full_pits = Common.hudData.scoreboard_lines.get(i).get("player_pits");

			if (full_pits == null || full_pits.isEmpty())
			{
				full_pits = "-";
			}

			// The total comes from the second number in race_current_pits: row pits "1" with "2/3"
			// gives "1/3"; without a match the total is "-".
			if (Common.hudData.isRaceType)
			{
				String raceCurrentPits = Common.hudData.race_current_pits;
				Pattern pattern = Pattern.compile("(\\d+)/(\\d+)");
				Matcher matcher = pattern.matcher(raceCurrentPits);

				if (matcher.find()) {
					full_pits += "/" + matcher.group(2);
				} else {
					full_pits += "/-";
				}
			}
			else
			{
				full_pits = "-";
			}

			if(full_pits.length() == 1) offset_pits = 46;
			if(full_pits.length() == 2) offset_pits = 46;

			graphics.method_51433(client.field_1772, full_pits, back_gr[0] + offset_pits, back_gr[1] + 2, stroke_color, false);
		}

		//Player time (it also depends on whether we are racing or not).
		if(stroke_color != 0xAAAAAA || !Common.hudData.isRaceType) // Check if current row is player, or check if we aren't in race mechanics
		{
			//Player time
			String full_time = Common.hudData.scoreboard_lines.get(i).get("lap_time");

			if(full_time == null || full_time.isEmpty())
			{
				full_time = "--:--.--";
			}

			int offset = 69;
			int color = 0xB2B2B2;

			// The empty case was replaced above, so charAt(0) always has a character. '+' times
			// are green and '-' times red, both at offset 63 and cut to 9 characters. "--" or a
			// lone "-" counts as no gap.
			char firstChar = full_time.charAt(0);
			if(firstChar == '+') //Positive time
			{
				offset = 63;
				color = 0xADD172;

				if(full_time.length() > 9)
				{
					full_time = full_time.substring(0, full_time.length() - 1); // remove ms
				}
			}
			else if(firstChar == '-') //Negative time
			{
				offset = 63;
				color = 0xD05E4E;

				if(full_time.length() > 9)
				{
					full_time = full_time.substring(0, full_time.length() - 1); // remove ms
				}

				char secondChar = full_time.length() > 1 ? full_time.charAt(1) : '-';
				// "--..." or a lone "-" means there is no gap, so it is drawn in neutral grey at the
				// plain-time offset.
				if(secondChar == '-') //No time gap
				{
					offset = 69;
					color = 0xB2B2B2;
				}
			}
			else
			{
				// Fixed status words get their own offsets in grey. Other plain times are cut to 8
				// characters, like the header.
				if(full_time.equals("DNF"))
				{
					offset = 77;
					color = 0xAAAAAA;
				}
				else if(full_time.equals("In Pit"))
				{
					offset = 71;
					color = 0xAAAAAA;
				}
				else if(full_time.equals("Offline"))
				{
					offset = 69;
					color = 0xAAAAAA;
				}
				else
				{
					if(full_time.length() > 8)
					{
						full_time = full_time.substring(0, full_time.length() - 1); // remove ms
					}
				}
			}

			graphics.method_51433(client.field_1772, full_time.toUpperCase(), back_gr[0] + offset, back_gr[1] + 2, color, false); //30:25.61 //+28.012
		}
	}

	private void renderRaceStatus(class_332 graphics, int[] back_gr)
	{
		// Shown while time_current_lap is non-null. race_status_frame counts only frames drawn
		// here; after 300 of them the text is cleared and the counter restarts.
		if(Common.hudData.time_current_lap != null)
		{
			RenderSystem.enableBlend();
			RenderSystem.defaultBlendFunc();

			//Just render text
			graphics.method_25302(F1_TEXTURE, back_gr[0], back_gr[1], back_gr[2], back_gr[3], back_gr[4], back_gr[5]);
			graphics.method_51433(client.field_1772, Common.hudData.time_current_lap, back_gr[0] + 7, back_gr[1] + 15, 0xFFFFFF, false);

			Common.race_status_frame++;

			// Hide the status after 300 frames
			if(Common.race_status_frame >= 300)
			{
				Common.race_status_frame = 0;
				Common.hudData.time_current_lap = null;
			}
		}
	}

	private void renderMap(class_332 graphics, double center_x, double center_y, int[] pointer_stroke, int[] pointer_inner, float angle_map, double chunkOffsetX, double chunkOffsetZ)
	{
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		class_4587 matrices = graphics.method_51448();
		if(Common.texture.method_4525() != null)
		{
			// The stack maps the texture centre to center + scale * R * (-chunkOffset), so the map
			// turns about the player's spot in the chunk. With render_distance 11, the 176 px
			// texture covers about 79 px.
			matrices.method_22903();
			matrices.method_22904(center_x, center_y, 0);
			matrices.method_22905(scale, scale, 1f);

			//Rotation interpolation
			float interpolatedAngle = angle_map;
			// method_16439 with 0.5 runs only when the stored angle is exactly 0; on any other
			// frame the new angle is used as given.
			if(this.previousAngleMap == 0)
			{
				interpolatedAngle = class_3532.method_16439(this.previousAngleMap, angle_map, 0.5f);
			}

			this.previousAngleMap = interpolatedAngle;
			//Rotation
			Quaternionf rotation = new Quaternionf().rotateZ(interpolatedAngle);
			matrices.method_22907(rotation);

			matrices.method_22904(-chunkOffsetX, -chunkOffsetZ, 0);
			matrices.method_22904(-center_x, -center_y, 0);
			// The terrain layer is drawn at 0.7 alpha, then the players layer at full alpha over
			// it.
			RenderSystem.setShaderColor(1F, 1F, 1F, 0.7F);
			graphics.method_25302(Common.MINIMAP_TEXTURE, (int)(center_x - ((Common.render_distance * 8))) , (int)(center_y - ((Common.render_distance * 8))), 0, 0, Common.render_distance * 16, Common.render_distance * 16); // Draw map
			
			if(Common.players_texture.method_4525() != null)
			{
				RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
				graphics.method_25302(Common.MINIMAP_PLAYERS, (int)(center_x - ((Common.render_distance * 8))) , (int)(center_y - ((Common.render_distance * 8))), 0, 0, Common.render_distance * 16, Common.render_distance * 16);
			}

			matrices.method_22909();
		}

		//Draw icon
		//Color
		float[] rgbValues;
		// player_color was written by renderLeaderboard on an earlier frame, since the map is
		// drawn first. Both pointer layers take this tint, and white is restored only after them.
		if(Common.player_color != null)
		{
			rgbValues = this.hexToRgb(Common.player_color);
		}
		else
		{
			rgbValues = this.hexToRgb("#FFFFFF");
		}
		RenderSystem.setShaderColor(rgbValues[0], rgbValues[1], rgbValues[2], 1F);
		graphics.method_25302(F1_TEXTURE, pointer_inner[0], pointer_inner[1], pointer_inner[2], pointer_inner[3], pointer_inner[4], pointer_inner[5]); //pointer inner

		//Stroke
		graphics.method_25302(F1_TEXTURE, pointer_stroke[0], pointer_stroke[1], pointer_stroke[2], pointer_stroke[3], pointer_stroke[4], pointer_stroke[5]); //pointer stroke
		RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
	}
}
