// Replacement for Cloth Config's ConfigHolder (small and working): the live config and its saving.
package me.shedaniel.autoconfig;

import java.io.IOException;
import java.io.UncheckedIOException;

import me.shedaniel.autoconfig.serializer.ConfigSerializer;

public class ConfigHolder<T extends ConfigData> {
    private final ConfigSerializer<T> serializer;
    /**
     * Read once, in the constructor, and never replaced, because this holder has no load or
     * setConfig, which Cloth Config's holder offers for reading the file again or swapping the
     * config.
     */
    private final T config;

    ConfigHolder(ConfigSerializer<T> serializer) {
        this.serializer = serializer;
        this.config = serializer.deserialize();
    }

    public T getConfig() {
        return config;
    }

    public void save() {
        try {
            serializer.serialize(config);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not save the config", e);
        }
    }
}
