/*
 * Tests the settings screen's rows, scrolling and search directly. setUp resets the config and
 * opens the screen. Each test presses drawn labels through Game.press and checks the shared config
 * or the redrawn texts.
 */
package com.example.inventoryhud.ui;

import static com.example.inventoryhud.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.inventoryhud.config.ModConfig;

import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InventoryHudConfigScreenTest {
    private ModConfig cfg;

    @BeforeEach
    void setUp() throws Exception {
        cfg = reset();
        openSettings();
    }

    @Test
    void warnBoxStepsByTenWithShiftAndStopsAtZero() {
        // With key 340 held, a left press jumps the threshold from off to 10.
        CLIENT.method_22683().heldKeys.add(340);
        press("Warn: Off");
        assertEquals(10, cfg.getAlertThreshold("minecraft:totem_of_undying"));
        CLIENT.method_22683().heldKeys.clear();
        // Button 1 steps down by one: 10 to 9.
        press("Warn: <=10", 0, 1);
        assertEquals(9, cfg.getAlertThreshold("minecraft:totem_of_undying"));
        CLIENT.method_22683().heldKeys.add(344);
        // With key 344 held the step is ten again, and going below one removes the threshold
        // instead of storing 0 or less.
        press("Warn: <=9", 0, 1);
        assertTrue(cfg.alertThresholds.isEmpty());
        // All four default rows read Warn: Off again.
        assertEquals(4, drawn(draw(), "text").stream().filter("Warn: Off"::equals).count());
    }

    @Test
    void firstRowCannotMoveUpNorLastRowDown() {
        class_332 screen = draw();
        // Greyed arrows mark the first row's up and the last row's down, and pressing them leaves
        // the order unchanged.
        assertEquals(List.of(0xFFA0A0A0, 0xFFA0A0A0), List.of(find(screen, "text", "▲", 0).color(), find(screen, "text", "▼", 3).color()));
        press("▲");
        press("▼", 3, 0);
        assertEquals(ModConfig.DEFAULT_TRACKED_ITEMS, cfg.trackedItems);
    }

    private static String header() {
        return drawn(draw(), "text").stream().filter(t -> t.startsWith("Current Items")).findFirst().orElseThrow();
    }

    private static void scroll(int times, double amount) {
        for (int i = 0; i < times; i++) {
            // Each call is one wheel notch at the screen middle; negative amounts scroll down the
            // list.
            CLIENT.field_1755.method_25401(320, 200, 0, amount);
        }
    }

    @Test
    void wheelScrollsARowAtATimeWithinTheList() {
        for (String id : List.of("bundle", "shulker_box", "a", "b", "c", "d")) {
            cfg.addTrackedItem(id);
        }
        // Re-initialising rebuilds the rows for the ten items now listed.
        CLIENT.field_1755.method_25423(CLIENT, 640, 360);
        assertEquals("Current Items (1-7 / 10)", header());
        // Five notches down stop at the last full window of seven rows.
        scroll(5, -1);
        assertEquals("Current Items (4-10 / 10)", header());
        // Removing a row at the bottom pulls the window up one so it stays full.
        press("-", 6, 0);
        assertEquals("Current Items (3-9 / 9)", header());
        scroll(5, 1);
        assertEquals("Current Items (1-7 / 9)", header());
    }

    @Test
    void searchListsUpToSixItemIdsThenPotionKeysAndBlankEnterAddsNothing() {
        searchField().method_1852("O");
        class_332 screen = draw();
        find(screen, "fill", "to 450.00,174.00", 0); // six rows of 18 px below the field
        List<String> texts = drawn(screen, "text");
        assertEquals(List.of("Totem of Undying", "Obsidian", "Bottle o' Enchanting", "Shulker Box", "Potion", "Splash Potion"),
                texts.subList(texts.size() - 6, texts.size()));
        searchField().method_1852("  ");
        // Submitting a blank field adds nothing.
        CLIENT.field_1755.method_25404(new class_11908(257));
        assertEquals(ModConfig.DEFAULT_TRACKED_ITEMS, cfg.trackedItems);
    }
}
