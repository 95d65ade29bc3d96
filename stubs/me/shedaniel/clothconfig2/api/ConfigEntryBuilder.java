// Replacement for Cloth Config's ConfigEntryBuilder (small and working): starts the two kinds of
// entry the mod uses.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    /** An entry that picks one constant of the enum. */
    public <T extends Enum<?>> ConfigListEntry<T> startEnumSelector(class_2561 title, Class<T> type, T value) {
        return new ConfigListEntry<>(title, value, List.of(type.getEnumConstants()), 0, 0);
    }

    /** An entry that holds a whole number from min to max. */
    public ConfigListEntry<Integer> startIntSlider(class_2561 title, int value, int min, int max) {
        return new ConfigListEntry<>(title, value, null, min, max);
    }
}
