// Replacement for Cloth Config's GsonConfigSerializer (small and working): config/<name>.json under
// the working directory, which is the game directory, through Gson.
package me.shedaniel.autoconfig.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

public class GsonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path path;
    private final Class<T> configClass;

    public GsonConfigSerializer(Config definition, Class<T> configClass) {
        // Resolved against the working directory, whereas Cloth Config puts the file in Fabric
        // Loader's config folder.
        this.path = Path.of("config", definition.name() + ".json");
        this.configClass = configClass;
    }

    @Override
    public void serialize(T config) throws IOException {
        Files.createDirectories(path.getParent());
        Files.writeString(path, GSON.toJson(config));
    }

    @Override
    public T deserialize() {
        if (Files.isRegularFile(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                T config = GSON.fromJson(reader, configClass);
                // A file holding JSON null, and below any unreadable file, falls through to a
                // fresh default object. Cloth Config's serializer instead returns what Gson gives
                // and wraps a read or parse failure in a SerializationException, which its holder
                // logs before resetting to the defaults.
                if (config != null) {
                    return config;
                }
            } catch (IOException | JsonParseException e) {
                // unreadable: the defaults below
            }
        }
        try {
            return configClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(configClass + " needs a no-argument constructor", e);
        }
    }
}
