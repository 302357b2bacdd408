/*
 * Keeps one shared ModConfig in a static field, reads it from inventoryhud.json in the Fabric
 * config directory, and writes it back as pretty-printed JSON. load() replaces the shared object
 * with the file's contents. It then rewrites older potion ids, fills in null collections, resets
 * an out-of-range scale and upgrades configs below version 2. Any repair that changes stored
 * values calls save() so the file matches memory. Callers should take getConfig() after load(),
 * because load assigns a new object and references taken earlier keep the old one.
 */
package com.example.inventoryhud.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConfigManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("InventoryHUD");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Saved to <instance>/config/inventoryhud.json
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("inventoryhud.json");

    private static ModConfig config = new ModConfig(); // always non-null

    private ConfigManager() {}

    public static ModConfig getConfig() {
        return config;
    }

    /**
     * When the file is absent, this writes out whatever config is in memory (defaults on first
     * use) and returns without running any of the checks below.
     */
    public static void load() {
        if (!Files.exists(FILE)) {
            LOGGER.info("No config file found, creating defaults at {}", FILE);
            save();
            return;
        }
        try {
            String json = Files.readString(FILE);
            // Gson returns null for empty input, and an explicit JSON null overwrites a field's
            // initializer, hence the null checks that follow.
            config = GSON.fromJson(json, ModConfig.class);
            if (config == null) {
                LOGGER.warn("Config file was empty, using defaults");
                config = new ModConfig();
            }
            if (config.trackedItems == null) {
                // Missing/null list -> fall back to the defaults.
                config.trackedItems = new ArrayList<>(ModConfig.DEFAULT_TRACKED_ITEMS);
            } else {
                // Migrate old split-potion ids (e.g. minecraft:potion_long_leaping)
                // to their base ids. Each base id is kept at most once, regardless
                // of how many old variants mapped to it. Preserves any custom items
                // the user added.
                List<String> migrated = new ArrayList<>();
                boolean changed = false;
                for (String id : config.trackedItems) {
                    // Example: "minecraft:potion_long_leaping" becomes "minecraft:potion_leaping"
                    // and "minecraft:splash_potion_strong_healing" becomes
                    // "minecraft:splash_potion_healing"; ids without these fragments pass through
                    // unchanged.
                    String newId = id.replace("potion_long_", "potion_")
                            .replace("potion_strong_", "potion_");
                    if (newId.equals("minecraft:splash_potion_fire_res")) {
                        newId = "minecraft:splash_potion_fire_resistance";
                    } else if (newId.equals("minecraft:potion_fire_res")) {
                        newId = "minecraft:potion_fire_resistance";
                    }
                    // The first occurrence keeps its position, so the HUD order survives the
                    // migration.
                    if (!migrated.contains(newId)) {
                        migrated.add(newId);
                    }
                    // Only a rewritten id sets the flag, so a list whose duplicates were already
                    // base ids is kept as loaded and not saved.
                    if (!newId.equals(id)) {
                        changed = true;
                    }
                }
                if (changed) {
                    config.trackedItems = migrated;
                    save();
                }
            }
            // Migrate disabledItems the same way.
            if (config.disabledItems == null) {
                config.disabledItems = new HashSet<>();
            } else {
                // The set is always replaced, but it is written to disk only if another branch in
                // load() calls save().
                Set<String> migratedDisabled = new HashSet<>();
                for (String id : config.disabledItems) {
                    String newId = id.replace("potion_long_", "potion_")
                            .replace("potion_strong_", "potion_");
                    if (newId.equals("minecraft:splash_potion_fire_res")) {
                        newId = "minecraft:splash_potion_fire_resistance";
                    } else if (newId.equals("minecraft:potion_fire_res")) {
                        newId = "minecraft:potion_fire_resistance";
                    }
                    migratedDisabled.add(newId);
                }
                config.disabledItems = migratedDisabled;
            }

            // Fill in missing or out-of-range values.
            if (config.alertThresholds == null) {
                config.alertThresholds = new HashMap<>();
            }
            // Example: a stored scale of 3.0 or 0.2 becomes 1.0, while 0.5 and 2.5 are kept.
            if (config.hudScale < 0.5F || config.hudScale > 2.5F) {
                config.hudScale = 1.0F;
            }

            // Configs older than version 2: reset the newer display options
            // to their defaults and bump the version.
            if (config.configVersion < 2) {
                // These assignments overwrite whatever values the old file held for these options,
                // not just the missing ones.
                config.scanContainers = true;
                config.stackFormatting = false;
                config.showBackground = false;
                config.textOutline = false;
                config.flowDirection = "HORIZONTAL";
                config.textPosition = "OVERLAY";
                config.hideInGuis = true;
                config.enableShake = true;
                config.configVersion = 2;
                save(); // save the defaults so they persist cleanly
            }
        } catch (IOException e) {
            LOGGER.error("Failed to read config file, using defaults", e);
            config = new ModConfig();
        } catch (JsonSyntaxException e) {
            LOGGER.error("Config file is malformed JSON, resetting to defaults", e);
            config = new ModConfig();
            save();
        }
    }

    public static void save() {
        try {
            // Creating the directory first lets the very first save succeed when the config folder
            // does not exist yet.
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(config));
        } catch (IOException e) {
            // A failed write is only logged, and the in-memory config stays in use for the
            // session.
            LOGGER.error("Failed to save config file to {}", FILE, e);
        }
    }
}
