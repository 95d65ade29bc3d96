/*
 * Draws open ice near the player into a top-down minimap image, and draws other boat-riding
 * players into a separate overlay, using images and positions held in Common. A blit method walks
 * a square grid of chunks around a target chunk, ring by ring, and analyzeXZ writes one black
 * pixel per column, with alpha set by how far the nearest open ice lies from the player's Y.
 * updateTexture copies that image into Common.rounded_image, outlines it in white and fades it to
 * a circle. updatePlayers places sprites relative to the Common.mapBlockPos the last blit stored.
 */
package mibetor.boathud_f1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1690;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_5431;
import net.minecraft.class_638;

public class MapHelper {

    /**
     * True when the state matches one of the three block constants listed; no other block counts
     * as ice for the map.
     */
    private static boolean isIceBlock(class_2680 state) {
        return state.method_27852(class_2246.field_10295)
                || state.method_27852(class_2246.field_10225)
                || state.method_27852(class_2246.field_10384);
    }

    /**
     * A block counts as open only if method_30368 with field_25822 is false for every class_2350
     * value. Block field_10477 always passes, because its check sits inside the loop and skips the
     * early return. analyzeXZ applies this test to the block directly above each ice candidate.
     */
    private static boolean isTransparent(class_1937 world, class_2680 state, class_2338 pos) {
        for (class_2350 direction : class_2350.values()) {
            if (state.method_30368(world, pos, direction, class_5431.field_25822)) {
                if (!state.method_27852(class_2246.field_10477)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Collects every player in the client's world who rides a class_1690 that returns that same
     * player from method_31483. The local player (field_1724) is left out. The result is an empty
     * list, not null, while the shared client or its world is unset.
     */
    public static List<class_1657> getPlayersInBoats() {
        List<class_1657> playersInBoats = new ArrayList<>();
        var client = Common.client;
        if (client == null) {
            return playersInBoats;
        }
        if (client.field_1687 == null) {
            return playersInBoats;
        }
        for (class_1657 player : client.field_1687.method_18456()) {
            if (player.method_5854() instanceof class_1690 boat) {
                // Skipping field_1724 keeps the local player out of the overlay. The method_31483
                // check drops riders for whom the boat returns someone else, so each boat adds at
                // most one player.
                if ((player != client.field_1724) &&
                        (boat.method_31483() == player)) {
                    playersInBoats.add(player);
                }
            }
        }
        return playersInBoats;
    }

    /**
     * Order matters here. add_shadows_minimap first copies Common.image into rounded_image and
     * outlines it, then round_minimap fades that copy, and only then is method_4524 called on
     * Common.texture. Running round_minimap alone would fade the previous update's pixels again.
     */
    public static void updateTexture(class_310 client) {
        add_shadows_minimap(client);
        round_minimap(client);
        Common.texture.method_4524();
    }

    /**
     * Same sequence for the overlay: clear and draw the sprites, fade to the same circle, then
     * call method_4524 on Common.players_texture.
     */
    public static void updatePlayers(class_310 client) {
        renderPlayers();
        round_minimap_players(client);
        Common.players_texture.method_4524();
    }

    /**
     * Draws a 9 by 9 sprite centered on (spriteX, spriteZ), leaving its four 2 by 2 corners
     * untouched. Rows -4, -3, 3 and 4 hold five stroke pixels each, from x-2 to x+2. Rows -2 to 2
     * hold two stroke pixels on each side around a five-pixel base_color core, 65 pixels in all.
     * renderPlayers only passes centers from 11 to 229 on each axis.
     */
    private static void paintPlayer(int spriteX, int spriteZ, int stroke_color, int base_color, int detail_color) {
        Common.image_with_players.method_4305(spriteX - 2, spriteZ - 4, stroke_color);
        Common.image_with_players.method_4305(spriteX - 1, spriteZ - 4, stroke_color);
        Common.image_with_players.method_4305(spriteX + 0, spriteZ - 4, stroke_color);
        Common.image_with_players.method_4305(spriteX + 1, spriteZ - 4, stroke_color);
        Common.image_with_players.method_4305(spriteX + 2, spriteZ - 4, stroke_color);

        Common.image_with_players.method_4305(spriteX - 2, spriteZ - 3, stroke_color);
        Common.image_with_players.method_4305(spriteX - 1, spriteZ - 3, stroke_color);
        Common.image_with_players.method_4305(spriteX + 0, spriteZ - 3, stroke_color);
        Common.image_with_players.method_4305(spriteX + 1, spriteZ - 3, stroke_color);
        Common.image_with_players.method_4305(spriteX + 2, spriteZ - 3, stroke_color);

        Common.image_with_players.method_4305(spriteX - 4, spriteZ - 2, stroke_color);
        Common.image_with_players.method_4305(spriteX - 3, spriteZ - 2, stroke_color);
        Common.image_with_players.method_4305(spriteX - 2, spriteZ - 2, base_color);
        Common.image_with_players.method_4305(spriteX - 1, spriteZ - 2, base_color);
        Common.image_with_players.method_4305(spriteX + 0, spriteZ - 2, base_color);
        Common.image_with_players.method_4305(spriteX + 1, spriteZ - 2, base_color);
        Common.image_with_players.method_4305(spriteX + 2, spriteZ - 2, base_color);
        Common.image_with_players.method_4305(spriteX + 3, spriteZ - 2, stroke_color);
        Common.image_with_players.method_4305(spriteX + 4, spriteZ - 2, stroke_color);

        Common.image_with_players.method_4305(spriteX - 4, spriteZ - 1, stroke_color);
        Common.image_with_players.method_4305(spriteX - 3, spriteZ - 1, stroke_color);
        Common.image_with_players.method_4305(spriteX - 2, spriteZ - 1, base_color);
        Common.image_with_players.method_4305(spriteX - 1, spriteZ - 1, base_color);
        Common.image_with_players.method_4305(spriteX + 0, spriteZ - 1, base_color);
        Common.image_with_players.method_4305(spriteX + 1, spriteZ - 1, base_color);
        Common.image_with_players.method_4305(spriteX + 2, spriteZ - 1, base_color);
        Common.image_with_players.method_4305(spriteX + 3, spriteZ - 1, stroke_color);
        Common.image_with_players.method_4305(spriteX + 4, spriteZ - 1, stroke_color);

        Common.image_with_players.method_4305(spriteX - 4, spriteZ, stroke_color);
        Common.image_with_players.method_4305(spriteX - 3, spriteZ, stroke_color);
        Common.image_with_players.method_4305(spriteX - 2, spriteZ, base_color);
        Common.image_with_players.method_4305(spriteX - 1, spriteZ, base_color);
        Common.image_with_players.method_4305(spriteX + 0, spriteZ, base_color);
        Common.image_with_players.method_4305(spriteX + 1, spriteZ, base_color);
        Common.image_with_players.method_4305(spriteX + 2, spriteZ, base_color);
        Common.image_with_players.method_4305(spriteX + 3, spriteZ, stroke_color);
        Common.image_with_players.method_4305(spriteX + 4, spriteZ, stroke_color);

        Common.image_with_players.method_4305(spriteX - 4, spriteZ + 1, stroke_color);
        Common.image_with_players.method_4305(spriteX - 3, spriteZ + 1, stroke_color);
        Common.image_with_players.method_4305(spriteX - 2, spriteZ + 1, base_color);
        Common.image_with_players.method_4305(spriteX - 1, spriteZ + 1, base_color);
        Common.image_with_players.method_4305(spriteX + 0, spriteZ + 1, base_color);
        Common.image_with_players.method_4305(spriteX + 1, spriteZ + 1, base_color);
        Common.image_with_players.method_4305(spriteX + 2, spriteZ + 1, base_color);
        Common.image_with_players.method_4305(spriteX + 3, spriteZ + 1, stroke_color);
        Common.image_with_players.method_4305(spriteX + 4, spriteZ + 1, stroke_color);

        Common.image_with_players.method_4305(spriteX - 4, spriteZ + 2, stroke_color);
        Common.image_with_players.method_4305(spriteX - 3, spriteZ + 2, stroke_color);
        Common.image_with_players.method_4305(spriteX - 2, spriteZ + 2, base_color);
        Common.image_with_players.method_4305(spriteX - 1, spriteZ + 2, base_color);
        Common.image_with_players.method_4305(spriteX + 0, spriteZ + 2, base_color);
        Common.image_with_players.method_4305(spriteX + 1, spriteZ + 2, base_color);
        Common.image_with_players.method_4305(spriteX + 2, spriteZ + 2, base_color);
        Common.image_with_players.method_4305(spriteX + 3, spriteZ + 2, stroke_color);
        Common.image_with_players.method_4305(spriteX + 4, spriteZ + 2, stroke_color);

        Common.image_with_players.method_4305(spriteX - 2, spriteZ + 3, stroke_color);
        Common.image_with_players.method_4305(spriteX - 1, spriteZ + 3, stroke_color);
        Common.image_with_players.method_4305(spriteX + 0, spriteZ + 3, stroke_color);
        Common.image_with_players.method_4305(spriteX + 1, spriteZ + 3, stroke_color);
        Common.image_with_players.method_4305(spriteX + 2, spriteZ + 3, stroke_color);

        Common.image_with_players.method_4305(spriteX - 2, spriteZ + 4, stroke_color);
        Common.image_with_players.method_4305(spriteX - 1, spriteZ + 4, stroke_color);
        Common.image_with_players.method_4305(spriteX + 0, spriteZ + 4, stroke_color);
        Common.image_with_players.method_4305(spriteX + 1, spriteZ + 4, stroke_color);
        Common.image_with_players.method_4305(spriteX + 2, spriteZ + 4, stroke_color);
    }

    /**
     * Rebuilds the overlay on each call. It clears every pixel, then draws a sprite for each
     * boat-riding player whose block position lies strictly inside mapBlockPos + 10 to + 230 on
     * both X and Z.
     */
    private static void renderPlayers() {
        List<class_1657> playersInBoats = getPlayersInBoats();
        
        int width = Common.image_with_players.method_4307();
        int height = Common.image_with_players.method_4323();

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Clamping 0 into 0..255 gives 0, so alpha and gray are both 0. Every pixel
                // becomes transparent black, which erases the sprites from the last update.
                int alpha = class_3532.method_15340(0, 0, 255);
                int gray = class_3532.method_15340(0, 0, 0);
                int colorInt = (alpha << 24) | (gray << 16) | (gray << 8) | gray;
                Common.image_with_players.method_4305(x, y, colorInt);
            }
        }

        // These bounds are in world blocks. Both checks below are strict, so a player exactly at
        // mapBlockPos x + 10 or + 230 is skipped.
        int chunkX_min = Common.mapBlockPos.method_10263() + 10;
        int chunkX_max = Common.mapBlockPos.method_10263() + 230;
        int chunkZ_min = Common.mapBlockPos.method_10260() + 10;
        int chunkZ_max = Common.mapBlockPos.method_10260() + 230;
        for (class_1657 player : playersInBoats) {
            int playerX = player.method_24515().method_10263();
            int playerZ = player.method_24515().method_10260();
            if (playerX > chunkX_min && playerX < chunkX_max && playerZ > chunkZ_min && playerZ < chunkZ_max) {
                // The +10 cancels the +10 in chunkX_min, so the sprite lands at playerX minus the
                // mapBlockPos x. For example, mapBlockPos x = 100 and playerX = 150 give
                // chunkX_min = 110 and spriteX = 150 - 110 + 10 = 50. Accepted centers run from 11
                // to 229, so the 9-pixel sprite spans 7 to 233.
                int spriteX = playerX - chunkX_min + 10;
                int spriteZ = playerZ - chunkZ_min + 10;

                // Looks up a color string by the player's name. The first character is dropped and
                // the rest is parsed as hex, so "#3366CC" gives 0x3366CC. A missing entry, or text
                // that fails to parse, falls back to 0xFFFF0000.
                String base_color = Common.team_colors.get(player.method_5477().getString());
                int base_color_int;
                try {
                    if (base_color != null) {
                        // OR-ing in 0xFF000000 makes the parsed color fully opaque, whatever the
                        // string held.
                        base_color_int = 0xFF000000 | Integer.parseInt(base_color.substring(1), 16);
                    } else {
                        base_color_int = 0xFFFF0000;
                    }
                } catch (NumberFormatException e) {
                    base_color_int = 0xFFFF0000;
                }
                
                // r takes the low byte and b the high byte, and the repack below puts r back in
                // the high byte, so the two outer channels trade places. For example, 0xFF3366CC
                // gives r = 0xCC, g = 0x66, b = 0x33, which repacks to 0xFFCC6633.
                int r = base_color_int & 0xFF;
                int g = (base_color_int >> 8) & 0xFF;
                int b = (base_color_int >> 16) & 0xFF;

                // The stroke is the same color with each channel scaled to 70% and truncated; for
                // example 0xCC (204) becomes 142, giving a darker border around the base.
                int r1 = (int) (r * 0.7);
                int g1 = (int) (g * 0.7);
                int b1 = (int) (b * 0.7);

                int stroke_color = 0xFF000000 | (r1 << 16) | (g1 << 8) | b1;

                base_color_int = 0xFF000000 | (r << 16) | (g << 8) | b;

                // base_color_int is passed as both the base color and the detail color.
                paintPlayer(spriteX, spriteZ, stroke_color, base_color_int, base_color_int);

            }
        }


    }

    /**
     * Rebuilds the whole ice map around targetChunkPos at the player's Y. It scans (2 *
     * Common.chunkLength + 1) squared chunks, each written to its own 16 by 16 block of
     * Common.image, then runs updateTexture. The asserts only run when Java assertions are
     * enabled.
     */
    public static void blitMapToTextureChunk(class_310 client, class_1923 targetChunkPos, class_2338 playerPos) {
        class_638 world = client.field_1687;
        assert world != null;
        assert Common.texture.method_4525() != null;

        // startX and startZ are block coordinates, since analyzeSquare adds chunk offsets times 16
        // to them.
        int startX = targetChunkPos.method_8326();
        int startZ = targetChunkPos.method_8328();
        int playerY = playerPos.method_10264();

        // Shifting by chunkLength chunks on both axes gives the grid's corner chunk. mapBlockPos
        // stores that chunk's first block with Y 0, the same world offset analyzeSquare subtracts
        // when it turns block columns into pixels. renderPlayers positions sprites from this
        // value.
        class_1923 newChunkPos = new class_1923(
                targetChunkPos.field_9181 - Common.chunkLength,
                targetChunkPos.field_9180 - Common.chunkLength
        );

        Common.mapBlockPos = new class_2338(newChunkPos.method_8326(), 0, newChunkPos.method_8328());

        for (int chunkX = -Common.chunkLength; chunkX <= Common.chunkLength; chunkX++) {
            for (int chunkZ = -Common.chunkLength; chunkZ <= Common.chunkLength; chunkZ++) {
                // Scan square rings from the chunk edge inward; once a ring has no ice, the inner rings are painted empty
                boolean foundIceBlockInSquare = true;
                // Eight rings cover a chunk exactly. Side lengths run 16, 14 and so on down to 2,
                // and their distinct cells, 4 * side - 4 each, add up to 256.
                for (int delta = 0; delta <= 7; delta++) {
                    if (foundIceBlockInSquare) {
                        foundIceBlockInSquare = analyzeSquare(world, startX, startZ, playerY, chunkX, chunkZ, delta, delta);
                    } else {
                        paintEmptySquare(chunkX, chunkZ, delta, delta);
                    }
                }
            }
        }

        updateTexture(client);
    }

    /**
     * Same scan as blitMapToTextureChunk, except the ring loop runs delta from 0 to
     * Common.chunkLength instead of 0 to 7. The number of rings drawn per chunk therefore follows
     * the grid radius.
     */
    public static void blitMapToTextureY(class_310 client, class_1923 targetChunkPos, class_2338 playerPos) {
        class_638 world = client.field_1687;
        assert world != null;
        assert Common.texture.method_4525() != null;

        int startX = targetChunkPos.method_8326();
        int startZ = targetChunkPos.method_8328();
        int playerY = playerPos.method_10264();

        class_1923 newChunkPos = new class_1923(
                targetChunkPos.field_9181 - Common.chunkLength,
                targetChunkPos.field_9180 - Common.chunkLength
        );

        Common.mapBlockPos = new class_2338(newChunkPos.method_8326(), 0, newChunkPos.method_8328());

        for (int chunkX = -Common.chunkLength; chunkX <= Common.chunkLength; chunkX++) {
            for (int chunkZ = -Common.chunkLength; chunkZ <= Common.chunkLength; chunkZ++) {
                boolean foundIceBlockInSquare = true;
                for (int delta = 0; delta <= Common.chunkLength; delta++) {
                    if (foundIceBlockInSquare) {
                        foundIceBlockInSquare = analyzeSquare(world, startX, startZ, playerY, chunkX, chunkZ, delta, delta);
                    } else {
                        paintEmptySquare(chunkX, chunkZ, delta, delta);
                    }
                }
            }
        }

        updateTexture(client);
    }

    /**
     * Copies Common.image into rounded_image, then outlines the map in white. Neighbors up to 2
     * pixels from a black pixel, and inside the circle of radius 45 / HudRenderer.scale, turn
     * white if they are markedly more transparent than that pixel or fully transparent.
     */
    private static void add_shadows_minimap(class_310 client) {
        float radius = 45.0f / HudRenderer.scale;

        int width = Common.rounded_image.method_4307();
        int height = Common.rounded_image.method_4323();

        assert client.field_1724 != null;
        double playerX = client.field_1724.method_23317();
        double playerZ = client.field_1724.method_23321();
        // The double modulo keeps the offset between 0 and 16 for negative coordinates too. For
        // example, playerX = -3.5 gives -3.5 % 16 = -3.5, then 12.5, then 12.5, which casts to 12.
        double chunkOffsetX = ((playerX % 16) + 16) % 16;
        double chunkOffsetZ = ((playerZ % 16) + 16) % 16;
        // Adding the player's offset within its chunk to width / 2 - 8 makes the circle's center
        // move one pixel per block the player moves inside the chunk.
        int centerX = (width / 2) - 8 + ((int) chunkOffsetX);
        int centerY = (height / 2) - 8 + ((int) chunkOffsetZ);

        // This is one depth step in alpha, matching analyzeXZ. map_depth 5 gives ceil(51.0) = 51,
        // so a neighbor more than 51 alpha below its source counts as a drop.
        int color_change = (int) Math.ceil((255.0 / Common.CONFIG.map_depth));

        // Copying first makes every update start from the fresh map, so outlines and fades from
        // earlier updates do not pile up.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = Common.image.method_4315(x, y);
                Common.rounded_image.method_4305(x, y, color);
            }
        }

        // This pass reads and writes rounded_image in place. Pixels whitened earlier in the scan
        // are no longer RGB 0, so they do not act as sources when the loop reaches them.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = Common.rounded_image.method_4315(x, y);
                int color_alpha = (color >> 24) & 0xFF;
                int color_without_alpha = color & 0xFFFFFF;

                // Only pixels whose color bits are 0 spread outlines. analyzeXZ writes black, so
                // this separates map pixels from the white outline pixels already placed.
                if (color_without_alpha == 0) {
                    for (int dy = -2; dy <= 2; dy++) {
                        for (int dx = -2; dx <= 2; dx++) {
                            int nx = x + dx;
                            int ny = y + dy;

                            if (nx >= 0 && nx < width && ny >= 0 && ny < height) {
                                int distanceX = nx - centerX;
                                int distanceY = ny - centerY;
                                float distanceSquared = distanceX * distanceX + distanceY * distanceY;

                                // The circle test uses the neighbor's position, not the source's,
                                // so outlines are never drawn past the radius even when the source
                                // pixel lies outside it.
                                if (distanceSquared <= radius * radius) {
                                    int new_color = Common.rounded_image.method_4315(nx, ny);
                                    int new_color_alpha = (new_color >> 24) & 0xFF;

                                    // For example, a source at alpha 255 next to one at 153
                                    // differs by 102, more than 51, so the neighbor becomes white
                                    // at alpha 255. A transparent neighbor is always overwritten.
                                    // A transparent source turns transparent neighbors into
                                    // transparent white, which stays invisible but stops those
                                    // pixels acting as sources.
                                    if (color_alpha - new_color_alpha > color_change || new_color_alpha == 0) {
                                        int pixel_color = (color_alpha << 24) | 0xFFFFFF;
                                        Common.rounded_image.method_4305(nx, ny, pixel_color);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fades rounded_image to a disc around the same player-centered point. Pixels within
     * innerRadius keep their color, pixels between the inner and outer radius lose alpha linearly
     * with distance, and everything farther out is cleared.
     */
    private static void round_minimap(class_310 client) {
        int width = Common.rounded_image.method_4307();
        int height = Common.rounded_image.method_4323();

        assert client.field_1724 != null;
        double playerX = client.field_1724.method_23317();
        double playerZ = client.field_1724.method_23321();
        double chunkOffsetX = ((playerX % 16) + 16) % 16;
        double chunkOffsetZ = ((playerZ % 16) + 16) % 16;
        int centerX = (width / 2) - 8 + ((int) chunkOffsetX);
        int centerY = (height / 2) - 8 + ((int) chunkOffsetZ);

        // Both radii shrink as HudRenderer.scale grows, so the disc's pixel size is inversely tied
        // to the HUD scale.
        float innerRadius = 38.0f / HudRenderer.scale;
        float outerRadius = 45.0f / HudRenderer.scale;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int dx = x - centerX;
                int dy = y - centerY;
                float distanceSquared = dx * dx + dy * dy;

                if (distanceSquared <= innerRadius * innerRadius) {
                    int color = Common.rounded_image.method_4315(x, y);
                    Common.rounded_image.method_4305(x, y, color);
                } else if (distanceSquared <= outerRadius * outerRadius) {
                    int color = Common.rounded_image.method_4315(x, y);
                    int alpha = (color >> 24) & 0xFF;
                    float distance = (float) Math.sqrt(distanceSquared);
                    // With scale 1 the radii are 38 and 45. A pixel at distance 41.5 gets (3.5 /
                    // 7) * 255 = 127, so alpha 255 drops to 128; at the outer edge the factor
                    // reaches 255 and alpha clamps to 0.
                    int transparencyFactor = (int) (((distance - innerRadius) / (outerRadius - innerRadius)) * 255);
                    int newAlpha = class_3532.method_15340(alpha - transparencyFactor, 0, 255);
                    int newColor = (newAlpha << 24) | (color & 0xFFFFFF);
                    Common.rounded_image.method_4305(x, y, newColor);
                } else {
                    // Writing 0 makes the pixel fully transparent, color bits included.
                    Common.rounded_image.method_4305(x, y, 0);
                }
            }
        }
    }

    /**
     * Applies the same circular fade to image_with_players, with the same center and radii as
     * round_minimap, so sprites are cut off exactly where the map ends.
     */
    private static void round_minimap_players(class_310 client) {
        int width = Common.image_with_players.method_4307();
        int height = Common.image_with_players.method_4323();

        assert client.field_1724 != null;
        double playerX = client.field_1724.method_23317();
        double playerZ = client.field_1724.method_23321();
        double chunkOffsetX = ((playerX % 16) + 16) % 16;
        double chunkOffsetZ = ((playerZ % 16) + 16) % 16;
        int centerX = (width / 2) - 8 + ((int) chunkOffsetX);
        int centerY = (height / 2) - 8 + ((int) chunkOffsetZ);

        float innerRadius = 38.0f / HudRenderer.scale;
        float outerRadius = 45.0f / HudRenderer.scale;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int dx = x - centerX;
                int dy = y - centerY;
                float distanceSquared = dx * dx + dy * dy;

                if (distanceSquared <= innerRadius * innerRadius) {
                    int color = Common.image_with_players.method_4315(x, y);
                    Common.image_with_players.method_4305(x, y, color);
                } else if (distanceSquared <= outerRadius * outerRadius) {
                    int color = Common.image_with_players.method_4315(x, y);
                    int alpha = (color >> 24) & 0xFF;
                    float distance = (float) Math.sqrt(distanceSquared);
                    int transparencyFactor = (int) (((distance - innerRadius) / (outerRadius - innerRadius)) * 255);
                    int newAlpha = class_3532.method_15340(alpha - transparencyFactor, 0, 255);
                    int newColor = (newAlpha << 24) | (color & 0xFFFFFF);
                    Common.image_with_players.method_4305(x, y, newColor);
                } else {
                    Common.image_with_players.method_4305(x, y, 0);
                }
            }
        }
    }

    /**
     * Colors pixel (px, py) of Common.image for world column (x, z) and returns whether open ice
     * was found within map_depth blocks of playerY. The same level is checked first, then every
     * level below, then above. So ice 4 blocks down wins over ice 1 block up. Every path writes
     * the pixel.
     */
    private static boolean analyzeXZ(class_1937 world, int x, int z, int playerY, int px, int py) {
        boolean foundIceBlock = false;
        // Ice at the player's own level, with an open block above it, is drawn fully opaque.
        if (isIceBlock(world.method_8320(new class_2338(x, playerY, z))) &&
                isTransparent(world, world.method_8320(new class_2338(x, playerY + 1, z)), new class_2338(x, playerY + 1, z))) {
            int colorInt = (0xFF << 24) | (0 << 16) | (0 << 8) | 0;
            Common.image.method_4305(px, py, colorInt);
            foundIceBlock = true;
        }

        int map_depth = Common.CONFIG.map_depth;
        // Each block of vertical distance removes one step of alpha. map_depth 5 gives
        // color_change 51, so ice 2 below yields 255 - 102 = 153 and ice 5 below yields 0.
        int color_change = (int) Math.ceil((255.0 / map_depth));

        if (!foundIceBlock) {
            // The first match ends the search, so only the nearest ice below is used. Ice exactly
            // map_depth below can come out at alpha 0 yet still counts as found, which keeps the
            // ring scan going.
            for (int dy = 1; dy <= map_depth; dy++) {
                int currentY = playerY - dy;
                if (isIceBlock(world.method_8320(new class_2338(x, currentY, z))) &&
                        isTransparent(world, world.method_8320(new class_2338(x, currentY + 1, z)), new class_2338(x, currentY + 1, z))) {
                    int alpha = class_3532.method_15340(255 - (dy * color_change), 0, 255);
                    int gray = class_3532.method_15340(0, 0, 0);
                    int colorInt = (alpha << 24) | (gray << 16) | (gray << 8) | gray;
                    Common.image.method_4305(px, py, colorInt);
                    foundIceBlock = true;
                    break;
                }
            }
        }

        if (!foundIceBlock) {
            // Searched only when nothing was found below, with the same alpha falloff.
            for (int dy = 1; dy <= map_depth; dy++) {
                int currentY = playerY + dy;
                if (isIceBlock(world.method_8320(new class_2338(x, currentY, z))) &&
                        isTransparent(world, world.method_8320(new class_2338(x, currentY + 1, z)), new class_2338(x, currentY + 1, z))) {
                    int alpha = class_3532.method_15340(255 - (dy * color_change), 0, 255);
                    int gray = class_3532.method_15340(0, 0, 0);
                    int colorInt = (alpha << 24) | (gray << 16) | (gray << 8) | gray;
                    Common.image.method_4305(px, py, colorInt);
                    foundIceBlock = true;
                    break;
                }
            }
        }

        // With no ice in range, the pixel is fully transparent black and false is returned, so the
        // ring scan in the blit methods may stop.
        if (!foundIceBlock) {
            int alpha = class_3532.method_15340(0, 0, 255);
            int gray = class_3532.method_15340(0, 0, 0);
            int colorInt = (alpha << 24) | (gray << 16) | (gray << 8) | gray;
            Common.image.method_4305(px, py, colorInt);
        }

        return foundIceBlock;
    }

    /**
     * Writes the same transparent black pixel analyzeXZ uses when it finds no ice, without any
     * world lookup.
     */
    private static void paintEmptyXZ(int px, int py) {
        int alpha = class_3532.method_15340(0, 0, 255);
        int gray = class_3532.method_15340(0, 0, 0);
        int colorInt = (alpha << 24) | (gray << 16) | (gray << 8) | gray;
        Common.image.method_4305(px, py, colorInt);
    }

    /**
     * Visits one square ring inset blockX blocks from the chunk's edges and returns true if any
     * cell on it found ice. Callers always pass equal blockX and blockZ, and sideLength depends on
     * blockX alone. For blockX 3, sideLength is 10: rows z = 3 and 12 cover x 3 to 12, then
     * columns x = 3 and 12 cover z 3 to 12.
     */
    private static boolean analyzeSquare(class_1937 world, int startX, int startZ, int playerY, int chunkX, int chunkZ, int blockX, int blockZ) {
        boolean foundIceBlockInSquare = false;
        // The four corner cells sit on both a row and a column, so each is analyzed twice and
        // gives the same result both times.
        int sideLength = 16 - blockX * 2;

        for (int deltaX = 0; deltaX < sideLength; deltaX++) {
            int x = startX + (chunkX * 16 + blockX + deltaX);
            int z1 = startZ + (chunkZ * 16 + blockZ);
            int z2 = startZ + (chunkZ * 16 + (15 - blockZ));

            // World and pixel coordinates share the same offset within the chunk. Pixels add
            // chunkLength to the chunk index, so chunk index -chunkLength maps to pixel 0.
            int px = (chunkX + Common.chunkLength) * 16 + blockX + deltaX;
            int py1 = (chunkZ + Common.chunkLength) * 16 + blockZ;
            int py2 = (chunkZ + Common.chunkLength) * 16 + (15 - blockZ);

            boolean foundIceBlockInXZ1 = analyzeXZ(world, x, z1, playerY, px, py1);
            boolean foundIceBlockInXZ2 = analyzeXZ(world, x, z2, playerY, px, py2);

            if (foundIceBlockInXZ1 || foundIceBlockInXZ2) {
                foundIceBlockInSquare = true;
            }
        }
        for (int deltaZ = 0; deltaZ < sideLength; deltaZ++) {
            int z = startZ + (chunkZ * 16 + blockZ + deltaZ);
            int x1 = startX + (chunkX * 16 + blockX);
            int x2 = startX + (chunkX * 16 + (15 - blockX));

            int py = (chunkZ + Common.chunkLength) * 16 + blockZ + deltaZ;
            int px1 = (chunkX + Common.chunkLength) * 16 + blockX;
            int px2 = (chunkX + Common.chunkLength) * 16 + (15 - blockX);

            boolean foundIceBlockInXZ1 = analyzeXZ(world, x1, z, playerY, px1, py);
            boolean foundIceBlockInXZ2 = analyzeXZ(world, x2, z, playerY, px2, py);

            if ((foundIceBlockInXZ1) || (foundIceBlockInXZ2)) {
                foundIceBlockInSquare = true;
            }
        }
        return foundIceBlockInSquare;
    }

    /**
     * Walks the same ring cells as analyzeSquare but only writes transparent pixels. It is used
     * once an outer ring held no ice, so inner cells are cleared without any world lookups.
     */
    private static void paintEmptySquare(int chunkX, int chunkZ, int blockX, int blockZ) {
        int sideLength = 16 - blockX * 2;
        for (int deltaX = 0; deltaX < sideLength; deltaX++) {
            int px = (chunkX + Common.chunkLength) * 16 + blockX + deltaX;
            int py1 = (chunkZ + Common.chunkLength) * 16 + blockZ;
            int py2 = (chunkZ + Common.chunkLength) * 16 + (15 - blockZ);

            paintEmptyXZ(px, py1);
            paintEmptyXZ(px, py2);
        }
        for (int deltaZ = 0; deltaZ < sideLength; deltaZ++) {
            int py = (chunkZ + Common.chunkLength) * 16 + blockZ + deltaZ;
            int px1 = (chunkX + Common.chunkLength) * 16 + blockX;
            int px2 = (chunkX + Common.chunkLength) * 16 + (15 - blockX);

            paintEmptyXZ(px1, py);
            paintEmptyXZ(px2, py);
        }
    }
}
