// Replacement for Cloth Config's ConfigCategory (small and working): one tab of the screen.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

public class ConfigCategory {
    private final class_2561 name;
    private final List<ConfigListEntry<?>> entries = new ArrayList<>();

    ConfigCategory(class_2561 name) {
        this.name = name;
    }

    public ConfigCategory addEntry(ConfigListEntry<?> entry) {
        entries.add(entry);
        return this;
    }

    public class_2561 getName() {
        return name;
    }

    public List<ConfigListEntry<?>> getEntries() {
        return entries;
    }
}
