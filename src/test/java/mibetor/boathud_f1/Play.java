package mibetor.boathud_f1;

import java.util.List;

import mibetor.boathud_f1.host.Host;
import net.minecraft.class_1690;
import net.minecraft.class_243;
import net.minecraft.class_332;

/** Starts the mod as the host does, in a fresh game directory, and reads what a frame drew. */
final class Play {
    static Host fresh() {
        return Host.startFresh("Steve");
    }

    /** The player boards a boat at (8.5, 65, 8.5) with that velocity and yaw, and a tick runs. */
    static class_1690 ride(Host host, double vx, double vz, float yaw) {
        class_1690 boat = host.boat(host.player, 8.5, 65, 8.5, yaw);
        boat.setVelocity(new class_243(vx, 0, vz));
        host.tick();
        return boat;
    }

    static List<String> texts(Host.Frame frame) {
        return frame.hud().stream().filter(class_332.Drawn::text).map(class_332.Drawn::what).toList();
    }

    static class_332.Drawn text(Host.Frame frame, String text) {
        return frame.hud().stream().filter(d -> d.text() && d.what().equals(text)).findFirst().orElseThrow(() -> new AssertionError("no text " + text + " in " + texts(frame)));
    }

    private Play() {
    }
}
