/*
 * Checks TrackedItemScanner.scan's per-id counts over the shared inventory, including items inside
 * shulker boxes and bundles. It also checks the keys PotionVariantResolver gives potions. Each
 * test gets its own ModConfig with the default list, so toggles and additions do not leak between
 * tests.
 */
package com.example.inventoryhud.inventory;

import static com.example.inventoryhud.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.inventoryhud.config.ModConfig;
import com.example.inventoryhud.potion.PotionVariantResolver;

import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

class TrackedItemScannerTest {
    private final ModConfig cfg = new ModConfig();

    @Test
    void containersAreFollowedFourLevelsDownOnlyWithScanContainersOn() {
        // One obsidian at the top and one at each of five levels of nesting.
        class_1799 nested = shulkerBox(stack("obsidian", 1));
        // Built from the inside out: levels 4 to 1 wrap the level-5 box, alternating bundles and
        // boxes, each holding one more obsidian. Six obsidian are held in all, so a count of 5
        // shows the innermost one is not reached.
        for (int level = 4; level >= 1; level--) {
            nested = level % 2 == 0 ? bundle(stack("obsidian", 1), nested) : shulkerBox(stack("obsidian", 1), nested);
        }
        give(stack("obsidian", 1), nested);
        assertEquals(5, TrackedItemScanner.scan(INVENTORY, cfg).get("minecraft:obsidian"));
        cfg.scanContainers = false;
        // With container scanning off only the loose top-level obsidian counts.
        assertEquals(1, TrackedItemScanner.scan(INVENTORY, cfg).get("minecraft:obsidian"));
    }

    @Test
    void potionsCountUnderTheirItemAndVariantKeysAndDisabledIdsAreSkipped() {
        cfg.addTrackedItem("minecraft:splash_potion");
        cfg.addTrackedItem("minecraft:splash_potion_swiftness");
        cfg.toggleTrackedItem("minecraft:totem_of_undying");
        give(splashPotion("long_swiftness"), splashPotion("swiftness"), stack("totem_of_undying", 1));
        // Both splash potions count under the plain item id and, with long folding in, under the
        // swiftness key; the disabled totem is absent from the map rather than 0.
        assertEquals(Map.of("minecraft:splash_potion", 2, "minecraft:splash_potion_swiftness", 2),
                TrackedItemScanner.scan(INVENTORY, cfg));
    }

    @Test
    void variantKeysFoldLongAndStrongAndNameTheBottle() {
        // Strong folds into the base name just as long does, and the lingering bottle gets its own
        // prefix.
        assertEquals("minecraft:splash_potion_swiftness", PotionVariantResolver.resolveKey(splashPotion("strong_swiftness")));
        class_1799 lingering = new class_1799(class_1802.field_8150);
        lingering.method_57379(class_9334.field_49651,
                new class_1844(class_7923.field_41179.method_10223(class_2960.method_60656("long_fire_resistance")).orElseThrow()));
        assertEquals("minecraft:lingering_potion_fire_resistance", PotionVariantResolver.resolveKey(lingering));
        assertEquals("", PotionVariantResolver.resolveKey(new class_1799(class_1802.field_8574)));
        // A stack with no variant gives an empty key, including a plain bare stack and obsidian.
        assertEquals("", PotionVariantResolver.resolveKey(stack("obsidian", 1)));
    }
}
