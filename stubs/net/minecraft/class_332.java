// Stand-in for Minecraft's DrawContext. It draws nothing: it records each call for the host to read,
// at its screen position through the matrix stack, with the shader colour current at the time.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import org.joml.Vector3f;

public class class_332 {
    /** One call: a text (what is the text) or a texture (what is its identifier). */
    public record Drawn(boolean text, String what, float x, float y, int u, int v, int width, int height,
                        int color, float[] shaderColor, boolean missingTexture) {
    }

    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    public final List<Drawn> drawn = new ArrayList<>();

    public class_332(class_310 client) {
        this.client = client;
    }

    /** getMatrices */
    public class_4587 method_51448() {
        return matrices;
    }

    /** drawTexture; a texture neither registered nor in the assets shows as missing, as in the game. */
    public void method_25302(class_2960 id, int x, int y, int u, int v, int width, int height) {
        boolean missing = client.method_1531().get(id) == null
                && class_332.class.getResource("/assets/" + id.namespace() + "/" + id.path()) == null;
        record(false, id.toString(), x, y, u, v, width, height, 0xFFFFFF, missing);
    }

    /** drawText */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        record(true, text, x, y, 0, 0, 0, 0, color, false);
        return x;
    }

    private void record(boolean text, String what, int x, int y, int u, int v, int width, int height, int color, boolean missing) {
        Vector3f at = matrices.peek().transformPosition(new Vector3f(x, y, 0));
        drawn.add(new Drawn(text, what, at.x, at.y, u, v, width, height, color, RenderSystem.getShaderColor(), missing));
    }
}
