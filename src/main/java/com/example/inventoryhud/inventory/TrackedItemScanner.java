/*
 * Counts how many of each tracked id a player inventory holds by walking every slot and, when
 * container scanning is on, the stacks stored in container and bundle components. scan builds the
 * lookup set and the depth limit, then addStack recurses into each stack. A matching stack adds
 * its count under its item id and, for potions, under the variant key from PotionVariantResolver.
 */
package com.example.inventoryhud.inventory;

import com.example.inventoryhud.config.ModConfig;
import com.example.inventoryhud.potion.PotionVariantResolver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_7923;
import net.minecraft.class_9276;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

public final class TrackedItemScanner {
    private TrackedItemScanner() {
    }

    public static Map<String, Integer> scan(class_1661 inventory, ModConfig config) {
        Map<String, Integer> counts = new HashMap<>();
        // The enabled ids are copied into a HashSet so each per-stack lookup is a hash check;
        // disabled ids are never counted.
        Set<String> tracked = new HashSet<>(config.getEnabledTrackedItems());
        // Depth 1 counts only top-level slots, because children are visited at depth 0 and return
        // at once. Depth 5 allows four nested levels below a slot.
        int maxDepth = config.scanContainers ? 5 : 1;
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            addStack(stack, tracked, counts, maxDepth);
        }
        return counts;
    }

    private static void addStack(class_1799 stack, Set<String> tracked, Map<String, Integer> counts, int depth) {
        // The depth check sits before any counting, so a stack reached at depth 0 adds nothing,
        // even when its id is tracked.
        if (stack.method_7960() || depth <= 0) {
            return;
        }

        String itemId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
        if (tracked.contains(itemId)) {
            counts.merge(itemId, stack.method_7947(), Integer::sum);
        }

        // A potion stack can be counted twice, once under its plain item id and once under its
        // variant key, if both are tracked.
        String potionKey = PotionVariantResolver.resolveKey(stack);
        if (!potionKey.isEmpty() && tracked.contains(potionKey)) {
            counts.merge(potionKey, stack.method_7947(), Integer::sum);
        }

        // Descend into shulker-style containers and bundles, one level less each time
        class_9288 container = stack.method_58694(class_9334.field_49622);
        if (container != null) {
            container.method_59714().forEach(child -> addStack(child, tracked, counts, depth - 1));
        }

        class_9276 bundle = stack.method_58694(class_9334.field_49650);
        if (bundle != null) {
            bundle.method_59707().forEach(child -> addStack(child, tracked, counts, depth - 1));
        }

    }
}
