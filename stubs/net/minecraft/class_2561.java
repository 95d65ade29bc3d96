// Stand-in for Minecraft's Text: literal content, a style, and siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2561 {
    private final String content;
    private class_2583 style = class_2583.EMPTY;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String content) {
        this.content = content;
    }

    /** of: a literal text */
    public static class_2561 method_30163(String content) {
        return new class_2561(content);
    }

    /** The whole text, siblings included. */
    public String getString() {
        StringBuilder text = new StringBuilder(content);
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    /** getStyle */
    public class_2583 method_10866() {
        return style;
    }

    /** getSiblings */
    public List<class_2561> method_10855() {
        return siblings;
    }

    // Host side: build styled texts.
    public class_2561 colored(int rgb) {
        style = new class_2583(new class_5251(rgb));
        return this;
    }

    public class_2561 append(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }
}
