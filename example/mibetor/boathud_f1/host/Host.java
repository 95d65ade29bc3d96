// The host's part, played on the stand-ins: what Fabric Loader and Minecraft do around the mod.
// The example and the tests start and drive the mod through it. It is not part of the mod's jar.
package mibetor.boathud_f1.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.terraformersmc.modmenu.api.ModMenuApi;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import mibetor.boathud_f1.Common;
import mibetor.boathud_f1.mixin.ChatHudMixin;
import mibetor.boathud_f1.mixin.InGameHudMixin;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1690;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9779;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Host {
    /** The mod's config file in the game directory, which is the working directory. */
    public static final Path CONFIG = Path.of("config", "boathud_f1.json");

    /** What one frame showed: the mod's HUD, each default HUD part, and the matrix pushes left open. */
    public record Frame(List<class_332.Drawn> hud, Map<String, Part> defaultHud, int openPushes) {
    }

    /** A default HUD part: where the game puts it, and how it was drawn (null where a mixin hid it). */
    public record Part(int x, int y, class_332.Drawn drawn) {
    }

    public final class_310 client = new class_310();
    public final class_638 world = new class_638();
    public final class_746 player;
    public final List<class_1690> boats = new ArrayList<>();
    /** The objective shown in the sidebar, if any. */
    public class_266 sidebar;

    private final InGameHudMixin inGameHud = new InGameHudMixin();
    private final ChatHudMixin chatHud = new ChatHudMixin() { };
    private final class_9779 tickCounter = ignoreFreeze -> 1F;

    private Host(String playerName) {
        player = new class_746(playerName);
    }

    /**
     * A new game: Minecraft starts, Fabric reads fabric.mod.json and calls the client entrypoint,
     * and the player joins an empty world (the caller puts blocks, boats and rivals in it).
     */
    public static Host start(String playerName) {
        // A game process starts with everything fresh. In one JVM, put back what an earlier start left.
        ClientTickEvents.END_WORLD_TICK.listeners().clear();
        HudRenderCallback.EVENT.listeners().clear();
        KeyBindingHelper.registered().clear();
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        Common.isRiding = false;
        Common.isBroadcasting = false;
        Common.hudData = null;
        Common.isMinimapLoaded = false;
        Common.race_status_frame = 0;
        Common.player_color = null;
        Common.team_colors.clear();

        Host host = new Host(playerName);
        ((ClientModInitializer) entrypoint("client")).onInitializeClient();
        host.client.field_1687 = host.world;
        host.client.field_1724 = host.player;
        host.world.method_18456().add(host.player);
        return host;
    }

    /** A new game in a fresh game directory: the config a previous run saved is removed first. */
    public static Host startFresh(String playerName) {
        try {
            Files.deleteIfExists(CONFIG);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return start(playerName);
    }

    /** The settings screen, as ModMenu opens it from the `modmenu` entrypoint. */
    public ClothConfigScreen openSettings() {
        return (ClothConfigScreen) ((ModMenuApi) entrypoint("modmenu")).getModConfigScreenFactory().create(client.field_1755);
    }

    private static Object entrypoint(String name) {
        try (Reader reader = new InputStreamReader(Host.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            String className = mod.getAsJsonObject("entrypoints").getAsJsonArray(name).get(0).getAsString();
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create the " + name + " entrypoint", e);
        }
    }

    /** Another player in the world. */
    public class_1657 rival(String name) {
        class_1657 rival = new class_1657(name);
        world.method_18456().add(rival);
        return rival;
    }

    /** A boat at x, y, z facing yaw, with the driver seated in it. */
    public class_1690 boat(class_1657 driver, double x, double y, double z, float yaw) {
        class_1690 boat = new class_1690();
        boat.setPos(x, y, z);
        boat.setRotation(yaw, 0);
        driver.startRiding(boat);
        boats.add(boat);
        carry(boat);
        return boat;
    }

    /** A line of the sidebar; with a colour, its holder is on a team whose prefix carries it. */
    public void sidebarLine(String line, Integer teamColor) {
        class_269 scoreboard = world.method_8428();
        if (sidebar == null) {
            sidebar = scoreboard.addObjective("race");
        }
        if (teamColor != null) {
            class_2561 prefix = class_2561.method_30163("§l§o||§r ").colored(teamColor);
            scoreboard.addToTeam(line, new class_268(prefix, class_2561.method_30163("")));
        }
        scoreboard.setScore(sidebar, line, 0, null);
    }

    /** A key pressed and let go. */
    public void press(int keyCode) {
        for (class_304 key : KeyBindingHelper.registered()) {
            if (key.code() == keyCode) {
                key.setPressed(true);
                key.setPressed(false);
            }
        }
    }

    /** One world tick: boats move by their velocity with their riders, then the world-tick listeners run. */
    public void tick() {
        for (class_1690 boat : boats) {
            class_243 velocity = boat.method_18798();
            boat.setPos(boat.method_23317() + velocity.x(), boat.y() + velocity.y(), boat.method_23321() + velocity.z());
            carry(boat);
        }
        ClientTickEvents.END_WORLD_TICK.listeners().forEach(listener -> listener.onEndTick(world));
    }

    private static void carry(class_1690 boat) {
        for (class_1297 rider : boat.passengers()) {
            rider.setPos(boat.method_23317(), boat.y(), boat.method_23321());
            rider.setRotation(boat.method_36454(), 0);
        }
    }

    /** The server's action-bar message; true when the default overlay shows it. */
    public boolean actionBar(String message) {
        return !inject(inGameHud, "setOverlayMessage", "HEAD", class_2561.method_30163(message), false);
    }

    /**
     * One frame: InGameHud draws its parts, each between the mixins' HEAD and RETURN handlers as
     * Mixin would join them, then Fabric calls the HUD-render listeners.
     */
    public Frame frame() {
        class_332 context = new class_332(client);
        Map<String, Part> defaultHud = new LinkedHashMap<>();
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        part(defaultHud, context, inGameHud, "renderHotbar", "hotbar", width / 2 - 91, height - 22, context, tickCounter);
        part(defaultHud, context, inGameHud, "renderExperienceBar", "xp bar", width / 2 - 91, height - 29, context, width / 2 - 91);
        part(defaultHud, context, inGameHud, "renderExperienceLevel", "xp level", width / 2, height - 35, context, tickCounter);
        part(defaultHud, context, inGameHud, "renderStatusBars", "health and hunger", width / 2 - 91, height - 39, context);
        if (sidebar != null) {
            part(defaultHud, context, inGameHud, "renderScoreboardSidebar", "sidebar", width - 100, height / 2, context, sidebar);
        }
        part(defaultHud, context, chatHud, "render", "chat", 4, height - 48, context, 0, 0, 0, false);
        int hudStart = context.drawn.size();
        HudRenderCallback.EVENT.listeners().forEach(listener -> listener.onHudRender(context, tickCounter));
        return new Frame(context.drawn.subList(hudStart, context.drawn.size()), defaultHud, context.method_51448().depth());
    }

    private void part(Map<String, Part> defaultHud, class_332 context, Object mixin, String method,
                      String name, int x, int y, Object... args) {
        if (inject(mixin, method, "HEAD", args)) {
            defaultHud.put(name, new Part(x, y, null));
            return;
        }
        context.method_51433(client.field_1772, "[" + name + "]", x, y, 0xFFFFFF, true);
        defaultHud.put(name, new Part(x, y, context.drawn.get(context.drawn.size() - 1)));
        inject(mixin, method, "RETURN", args);
    }

    /** Calls the mixin's handlers injected at that point of the method; true when one cancelled it. */
    private static boolean inject(Object mixin, String method, String at, Object... args) {
        boolean cancelled = false;
        for (Class<?> type = mixin.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Method handler : type.getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject != null && inject.method()[0].split("\\(")[0].equals(method) && inject.at()[0].value().equals(at)) {
                    CallbackInfo ci = new CallbackInfo(method, inject.cancellable());
                    Object[] withCi = Arrays.copyOf(args, args.length + 1);
                    withCi[args.length] = ci;
                    handler.setAccessible(true);
                    try {
                        handler.invoke(mixin, withCi);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    cancelled |= ci.isCancelled();
                }
            }
        }
        return cancelled;
    }
}
