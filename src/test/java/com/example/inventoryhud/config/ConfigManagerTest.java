/*
 * Checks how ConfigManager.load treats what is on disk: old potion ids, an out-of-range scale,
 * files from before version 2, and empty, malformed and unreadable files. It also checks whether
 * the file is rewritten afterwards. Each test writes raw JSON to the shared config path through
 * load(), reads the result from ConfigManager.getConfig() and checks the file afterwards.
 */
package com.example.inventoryhud.config;

import static com.example.inventoryhud.Game.CONFIG_FILE;
import static org.junit.jupiter.api.Assertions.*;

import com.example.inventoryhud.Game;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigManagerTest {
    @BeforeEach
    void setUp() throws Exception {
        Game.reset();
    }

    /**
     * Writes the text as the whole file before loading, so each call replaces whatever the last
     * test or call left there.
     */
    private static ModConfig load(String json) throws Exception {
        Files.writeString(CONFIG_FILE, json);
        ConfigManager.load();
        return ConfigManager.getConfig();
    }

    @Test
    void oldPotionIdsAreMigratedWithDuplicatesDroppedAndSaved() throws Exception {
        // Long and strong leaping both become potion_leaping, kept once at the first one's place;
        // fire_res becomes fire_resistance; the two disabled swiftness ids fold into one set
        // entry.
        ModConfig cfg = load("""
                {"trackedItems": ["minecraft:potion_long_leaping", "minecraft:obsidian", "minecraft:potion_strong_leaping",
                                  "minecraft:splash_potion_fire_res", "minecraft:potion_fire_res"],
                 "disabledItems": ["minecraft:splash_potion_long_swiftness", "minecraft:splash_potion_swiftness"]}""");
        List<String> migrated = List.of("minecraft:potion_leaping", "minecraft:obsidian",
                "minecraft:splash_potion_fire_resistance", "minecraft:potion_fire_resistance");
        assertEquals(migrated, cfg.trackedItems);
        assertEquals(Set.of("minecraft:splash_potion_swiftness"), cfg.disabledItems);
        // The migrated list is written back, so the old id is gone from disk.
        assertFalse(Files.readString(CONFIG_FILE).contains("potion_long_leaping"));
    }

    @Test
    void scaleOutsideItsRangeGoesBackToOne() throws Exception {
        // 2.5 is kept as in range, while 2.6 and 0.4 fall back to 1.
        assertEquals(1.0F, load("{\"hudScale\": 2.6}").hudScale);
        assertEquals(1.0F, load("{\"hudScale\": 0.4}").hudScale);
        assertEquals(2.5F, load("{\"hudScale\": 2.5}").hudScale);
    }

    @Test
    void filesBeforeVersionTwoGetTheNewerDisplayDefaultsAndAreSaved() throws Exception {
        ModConfig cfg = load("""
                {"configVersion": 1, "stackFormatting": true, "textPosition": "BELOW", "hideInGuis": false, "xOffset": 7}""");
        // A version 1 file loses its display settings to the newer defaults but keeps unrelated
        // values such as xOffset 7; the bumped version is then saved.
        assertEquals(List.of(2, false, "OVERLAY", true, 7),
                List.of(cfg.configVersion, cfg.stackFormatting, cfg.textPosition, cfg.hideInGuis, cfg.xOffset));
        assertTrue(Files.readString(CONFIG_FILE).contains("\"configVersion\": 2"));
    }

    @Test
    void emptyOrMalformedFilesGiveDefaultsAndOnlyMalformedOnesAreRewritten() throws Exception {
        // An empty file gives defaults but is left empty on disk.
        ModConfig empty = load("");
        assertEquals(ModConfig.DEFAULT_TRACKED_ITEMS, empty.trackedItems);
        assertEquals("", Files.readString(CONFIG_FILE));

        load("{\"xOffset\": 9}");
        // The xOffset 9 loaded just before is not carried over: a malformed file resets everything
        // and is overwritten with defaults.
        ModConfig malformed = load("{\"trackedItems\": [");
        assertEquals(0, malformed.xOffset);
        assertTrue(Files.readString(CONFIG_FILE).contains("\"minecraft:experience_bottle\""));
    }

    @Test
    void anUnreadableFileGivesDefaultsAndIsLeftAlone() throws Exception {
        load("{\"xOffset\": 9}");
        Files.delete(CONFIG_FILE);
        // A directory at the config path makes the read fail.
        Files.createDirectory(CONFIG_FILE);
        try {
            ConfigManager.load();
            assertEquals(0, ConfigManager.getConfig().xOffset);
            assertTrue(Files.isDirectory(CONFIG_FILE));
        } finally {
            // Removed in finally so the next reset can write the file again.
            Files.delete(CONFIG_FILE);
        }
    }
}
