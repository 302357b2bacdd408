/*
 * Maps a drinkable, splash or lingering potion stack to a grouping key such as
 * "minecraft:splash_potion_swiftness". Any other stack, or one whose potion cannot be identified,
 * gets an empty string. The key is a type prefix plus the potion id's path with a leading long_
 * and then strong_ removed, the same key format the settings screen builds and parses.
 */
package com.example.inventoryhud.potion;

import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_9334;

public final class PotionVariantResolver {
    private PotionVariantResolver() {
    }

    public static String resolveKey(class_1799 stack) {
        boolean isDrinkable = stack.method_31574(class_1802.field_8574);
        boolean isSplash = stack.method_31574(class_1802.field_8436);
        boolean isLingering = stack.method_31574(class_1802.field_8150);

        // Checking the item type first lets every non-potion stack leave before any component
        // lookup.
        if (!(isDrinkable || isSplash || isLingering)) {
            return "";
        }

        class_1844 contents = stack.method_58694(class_9334.field_49651);
        if (contents == null) {
            return "";
        }

        Optional<class_6880<class_1842>> potionEntry = contents.comp_2378();
        if (potionEntry.isEmpty()) {
            return "";
        }

        // A potion entry without a registry key maps to null here, so it gets no key.
        class_2960 potionId = potionEntry.get().method_40230().map(class_5321::method_29177).orElse(null);
        if (potionId == null) {
            return "";
        }

        // Long and strong variants are grouped under their base potion
        String path = potionId.method_12832();
        // Example: long_swiftness becomes swiftness. Only the path is kept, so the namespace of
        // the result always comes from the fixed prefix.
        String basePath = path;
        if (basePath.startsWith("long_")) {
            basePath = basePath.substring("long_".length());
        }
        if (basePath.startsWith("strong_")) {
            basePath = basePath.substring("strong_".length());
        }

        String prefix;
        // Splash is tested before lingering, and plain drinkable potions take the fallback prefix.
        if (isSplash) {
            prefix = "minecraft:splash_potion_";
        } else if (isLingering) {
            prefix = "minecraft:lingering_potion_";
        } else {
            prefix = "minecraft:potion_";
        }
        return prefix + basePath;
    }
}
