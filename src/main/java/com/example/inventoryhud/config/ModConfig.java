package com.example.inventoryhud.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Gson serializes these public fields in ConfigManager. Renaming a field changes its JSON key, and
 * values saved under the old name are no longer read.
 */
public class ModConfig {
    // Default items shown when no config exists. Add more here to change the starting list for new installs.
    public static final List<String> DEFAULT_TRACKED_ITEMS = List.of(
            "minecraft:totem_of_undying",
            "minecraft:end_crystal",
            "minecraft:obsidian",
            "minecraft:experience_bottle"
    );

    // Default HUD position offsets.
    public static final int DEFAULT_X_OFFSET = 0;
    public static final int DEFAULT_Y_OFFSET = 0;

    /**
     * This default also applies when the key is missing from the file, so such files skip the
     * version reset in ConfigManager.
     */
    public int configVersion = 2;

    // Item registry ids to track, e.g. "minecraft:totem_of_undying".
    public List<String> trackedItems = new ArrayList<>(DEFAULT_TRACKED_ITEMS);

    // Item IDs that are tracked but NOT shown on the HUD. Lets users hide an
    // item (e.g. obsidian) without removing it from the tracked list. Any id
    // present here is disabled; anything else is enabled by default.
    public Set<String> disabledItems = new HashSet<>();

    // Per-item "low alert" thresholds. 0 = alert disabled.
    public Map<String, Integer> alertThresholds = new HashMap<>();

    public boolean hideInCreative = true;   // hide the HUD in creative mode
    public boolean hideInSpectator = true;  // hide the HUD in spectator mode

    // HUD position (starts at the defaults).
    // X and Y are offsets relative to the default position.
    public int xOffset = DEFAULT_X_OFFSET;
    public int yOffset = DEFAULT_Y_OFFSET;

    // HUD scale multiplier. Default 1.0 = default size; loading resets values
    // outside 0.5 to 2.5 back to 1.0.
    public float hudScale = 1.0F;

    // --- Display options ---
    public boolean scanContainers = true;   // Include items held inside containers.
    public boolean stackFormatting = false; // Format large counts in a shortened form.
    public boolean showBackground = false;  // Draw a background behind the HUD.
    public boolean hideInGuis = true;       // Hide the HUD while a GUI is open.
    public boolean textOutline = false;     // Use outlined text instead of the standard shadow.
    public boolean enableShake = true;      // Shake the icon as an alert effect.
    public String flowDirection = "HORIZONTAL"; // "HORIZONTAL" or "VERTICAL"
    public String textPosition = "OVERLAY";     // "TOP", "BOTTOM", or "OVERLAY"

    // --- Helpers ---

    /**
     * Reset the HUD to its default position and scale.
     */
    public void resetPosition() {
        xOffset = DEFAULT_X_OFFSET;
        yOffset = DEFAULT_Y_OFFSET;
        hudScale = 1.0F;
    }

    public void addTrackedItem(String id) {
        if (id == null || id.isBlank()) return;
        String normalized = normalizeId(id);
        if (!trackedItems.contains(normalized)) {
            trackedItems.add(normalized);
        }
        // This runs even when the id was already tracked, so adding it again re-enables it.
        disabledItems.remove(normalized); // enable a newly added item by default
    }

    public void removeTrackedItem(String id) {
        if (id == null || id.isBlank()) return;
        String normalized = normalizeId(id);
        // All three collections are keyed by normalized id, so every lookup must normalize first.
        trackedItems.remove(normalized);
        disabledItems.remove(normalized);
        alertThresholds.remove(normalized);
    }

    public boolean isTrackedItemEnabled(String id) {
        // Precondition: id must be non-null, because normalizeId dereferences it.
        return !disabledItems.contains(normalizeId(id));
    }

    /** Toggle HUD display of ONE item without removing it from the tracked list. */
    public void toggleTrackedItem(String id) {
        String normalized = normalizeId(id);
        // Set.remove returns false when the id is absent, so one call both tests and clears. An
        // absent id gets added.
        if (!disabledItems.remove(normalized)) {
            disabledItems.add(normalized);
        }
    }

    /** Tracked items that are also enabled. */
    public List<String> getEnabledTrackedItems() {
        List<String> enabled = new ArrayList<>();
        for (String id : trackedItems) {
            // The result keeps the order of trackedItems.
            if (isTrackedItemEnabled(id)) enabled.add(id);
        }
        return enabled;
    }

    /** 0 means no alert. */
    public int getAlertThreshold(String id) {
        if (alertThresholds == null) alertThresholds = new HashMap<>(); // defensive: old configs
        return alertThresholds.getOrDefault(normalizeId(id), 0);
    }

    public void setAlertThreshold(String id, int value) {
        if (alertThresholds == null) alertThresholds = new HashMap<>();
        String normalized = normalizeId(id);
        // Zero or a negative value removes the entry, which reads back as 0 from
        // getAlertThreshold.
        if (value <= 0) {
            alertThresholds.remove(normalized);
        } else {
            alertThresholds.put(normalized, value);
        }
    }

    /**
     * Lowercases, trims, converts spaces to underscores and adds the
     * "minecraft:" namespace when none is given.
     * "  Totem Of Undying  " -> "minecraft:totem_of_undying"
     */
    public static String normalizeId(String id) {
        // Only spaces become underscores, and an existing namespace is kept: "Create:Wrench"
        // becomes "create:wrench".
        String normalized = id.trim().toLowerCase(Locale.ROOT).replace(' ', '_');
        // Any colon counts as a namespace, so "a:b" is left as it is.
        if (!normalized.contains(":")) {
            normalized = "minecraft:" + normalized;
        }
        return normalized;
    }
}
