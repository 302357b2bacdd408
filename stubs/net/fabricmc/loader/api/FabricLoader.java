// Stand-in for Fabric Loader: the game's directory and the entrypoints named in fabric.mod.json.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The directory the game runs in: the fabric.gameDir property, else target/game. */
    public Path getGameDir() {
        return Path.of(System.getProperty("fabric.gameDir", "target/game"));
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    /** Creates the classes listed under the key in the mod's fabric.mod.json. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try (var reader = new InputStreamReader(
                FabricLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject manifest = JsonParser.parseReader(reader).getAsJsonObject();
            for (var name : manifest.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load the '" + key + "' entrypoints", e);
        }
        return entrypoints;
    }
}
