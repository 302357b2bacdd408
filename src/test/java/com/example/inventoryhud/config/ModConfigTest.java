/*
 * Exercises ModConfig's list rules on a fresh instance, which starts with the four default tracked
 * items. It covers how ids are normalised, and how adding, removing, toggling and thresholds keep
 * trackedItems, disabledItems and alertThresholds in step.
 */
package com.example.inventoryhud.config;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class ModConfigTest {
    private final ModConfig cfg = new ModConfig();

    @Test
    void idsAreNormalizedKeepingAGivenNamespace() {
        // Ids are trimmed, lowercased, have spaces turned to underscores, and get minecraft: only
        // when they have no namespace.
        assertEquals("minecraft:totem_of_undying", ModConfig.normalizeId("  Totem Of Undying  "));
        assertEquals("create:wrench", ModConfig.normalizeId("Create:Wrench"));
    }

    @Test
    void addingNormalizesOnceAndReEnables() {
        cfg.toggleTrackedItem("minecraft:obsidian");
        // This normalises to the disabled obsidian already listed, so it is re-enabled instead of
        // added twice; the blank id below adds nothing.
        cfg.addTrackedItem(" Obsidian");
        cfg.addTrackedItem("bundle");
        cfg.addTrackedItem("  ");
        assertTrue(cfg.isTrackedItemEnabled("minecraft:obsidian"));
        assertEquals(List.of("minecraft:totem_of_undying", "minecraft:end_crystal", "minecraft:obsidian",
                "minecraft:experience_bottle", "minecraft:bundle"), cfg.trackedItems);
    }

    @Test
    void removingDropsTheThresholdAndTheDisabledMark() {
        cfg.setAlertThreshold("obsidian", 4);
        cfg.toggleTrackedItem("obsidian");
        // Different casing still finds the normalised id, and its threshold and disabled mark go
        // with it.
        cfg.removeTrackedItem("Obsidian");
        assertFalse(cfg.trackedItems.contains("minecraft:obsidian"));
        assertTrue(cfg.disabledItems.isEmpty());
        assertTrue(cfg.alertThresholds.isEmpty());
    }

    @Test
    void togglingTwiceEnablesAgainAndOnlyEnabledItemsAreListed() {
        cfg.toggleTrackedItem("minecraft:end_crystal");
        assertEquals(List.of("minecraft:totem_of_undying", "minecraft:obsidian", "minecraft:experience_bottle"),
                cfg.getEnabledTrackedItems());
        cfg.toggleTrackedItem("minecraft:end_crystal");
        assertTrue(cfg.isTrackedItemEnabled("minecraft:end_crystal"));
    }

    @Test
    void aThresholdOfZeroOrLessIsRemoved() {
        cfg.setAlertThreshold("obsidian", 3);
        assertEquals(3, cfg.getAlertThreshold("minecraft:obsidian"));
        cfg.setAlertThreshold("obsidian", 0);
        assertFalse(cfg.alertThresholds.containsKey("minecraft:obsidian"));
        cfg.setAlertThreshold("obsidian", 3);
        // A negative value removes the entry too, and an absent entry reads as 0.
        cfg.setAlertThreshold("obsidian", -2);
        assertEquals(0, cfg.getAlertThreshold("obsidian"));
    }
}
