// Replacement for Cloth Config's entry builders and list entries (small and working): one entry of
// the screen, built in place, with what the user can do to it.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;

public class ConfigListEntry<T> {
    private final class_2561 title;
    private final List<T> options;
    private final int min;
    private final int max;
    private T value;
    private T defaultValue;
    private Consumer<T> saveConsumer = newValue -> { };
    private class_2561 tooltip;

    /** options: the values an enum selector offers; null for a slider, which holds min to max. */
    ConfigListEntry(class_2561 title, T value, List<T> options, int min, int max) {
        this.title = title;
        this.value = value;
        this.options = options;
        this.min = min;
        this.max = max;
    }

    public ConfigListEntry<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public ConfigListEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public ConfigListEntry<T> setTooltip(class_2561 tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public ConfigListEntry<T> build() {
        return this;
    }

    public class_2561 getTitle() {
        return title;
    }

    public T getValue() {
        return value;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public class_2561 getTooltip() {
        return tooltip;
    }

    /** The user's change: a selector takes one of its options, a slider stops at its bounds. */
    @SuppressWarnings("unchecked")
    public void setValue(Object newValue) {
        if (options == null) {
            value = (T) Integer.valueOf(Math.max(min, Math.min(max, (Integer) newValue)));
        } else if (options.contains(newValue)) {
            value = (T) newValue;
        } else {
            throw new IllegalArgumentException(newValue + " is not one of " + options);
        }
    }

    public void resetToDefault() {
        value = defaultValue;
    }

    public void save() {
        saveConsumer.accept(value);
    }
}
