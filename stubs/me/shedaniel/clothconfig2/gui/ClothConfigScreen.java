// Replacement for Cloth Config's settings screen (small and working, drawn by nothing): its title and
// tabs in creation order; Save runs every entry's save consumer, then the saving runnable.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigListEntry;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    private final class_437 parent;
    private final class_2561 title;
    private final List<ConfigCategory> tabs;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_437 parent, class_2561 title, List<ConfigCategory> tabs, Runnable savingRunnable) {
        this.parent = parent;
        this.title = title;
        this.tabs = tabs;
        this.savingRunnable = savingRunnable;
    }

    public class_2561 getTitle() {
        return title;
    }

    public List<ConfigCategory> getTabs() {
        return tabs;
    }

    /** The entry with this title, in any tab. */
    public ConfigListEntry<?> entry(String title) {
        return tabs.stream().flatMap(tab -> tab.getEntries().stream())
                .filter(entry -> entry.getTitle().getString().equals(title))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("No entry " + title));
    }

    /** Save and close: back to the parent screen. */
    public class_437 save() {
        tabs.forEach(tab -> tab.getEntries().forEach(ConfigListEntry::save));
        savingRunnable.run();
        return parent;
    }
}
