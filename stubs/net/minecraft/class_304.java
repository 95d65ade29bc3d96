// Stand-in for Minecraft's KeyBinding: held state and a count of presses that wasPressed consumes.
package net.minecraft;

public class class_304 {
    private final String name;
    private final int code;
    private final String category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String name, class_3675.class_307 type, int code, String category) {
        this.name = name;
        this.code = code;
        this.category = category;
    }

    /** isPressed: the key is held. */
    public boolean method_1434() {
        return pressed;
    }

    /** wasPressed: true once per press, consuming it. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    // Host side: the keyboard.
    public void setPressed(boolean down) {
        if (down && !pressed) {
            timesPressed++;
        }
        pressed = down;
    }

    public String name() {
        return name;
    }

    public int code() {
        return code;
    }

    public String category() {
        return category;
    }
}
