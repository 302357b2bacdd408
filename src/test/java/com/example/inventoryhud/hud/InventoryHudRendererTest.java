/*
 * Tests the renderer's pure helpers for count text and cell layout. It then drives frames through
 * the Game fixture to check when the HUD hides and when a low-stock alert shakes its count.
 */
package com.example.inventoryhud.hud;

import static com.example.inventoryhud.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.inventoryhud.config.ModConfig;
import com.example.inventoryhud.hud.InventoryHudRenderer.CellLayout;
import com.example.inventoryhud.hud.InventoryHudRenderer.CountParts;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class InventoryHudRendererTest {
    @Test
    void countPartsShowStacksOnlyForFullStackableStacks() {
        class_1799 obsidian = stack("obsidian", 1);
        // A count of 1 prints nothing; with the flag off, an empty stack or an unstackable totem,
        // the plain count is kept.
        assertEquals(new CountParts("", "", ""), InventoryHudRenderer.formatCountParts(1, obsidian, true));
        assertEquals(new CountParts("200", "", ""), InventoryHudRenderer.formatCountParts(200, obsidian, false));
        assertEquals(new CountParts("200", "", ""), InventoryHudRenderer.formatCountParts(200, class_1799.field_8037, true));
        assertEquals(new CountParts("3", "", ""), InventoryHudRenderer.formatCountParts(3, stack("totem_of_undying", 1), true));
        assertEquals(new CountParts("63", "", ""), InventoryHudRenderer.formatCountParts(63, obsidian, true));
        // Counts up to one full stack stay plain; only larger ones split.
        assertEquals(new CountParts("64", "", ""), InventoryHudRenderer.formatCountParts(64, obsidian, true));
        // The parts are the total shown, the number of full stacks and the rest: 70 = 1 x 64 + 6,
        // 128 is exactly 2 stacks with no rest, and 200 = 3 x 64 + 8.
        assertEquals(new CountParts("64", "1", "+6"), InventoryHudRenderer.formatCountParts(70, obsidian, true));
        assertEquals(new CountParts("64", "2", ""), InventoryHudRenderer.formatCountParts(128, obsidian, true));
        assertEquals(new CountParts("64", "3", "+8"), InventoryHudRenderer.formatCountParts(200, obsidian, true));
    }

    private static List<Float> layout(String textPosition, float textWidth) {
        CellLayout l = InventoryHudRenderer.calculateCellLayout(textPosition, textWidth);
        // Order of the list: left, right, top and bottom bounds, then the icon's y offset and the
        // text's x and y.
        return List.of(l.leftBound, l.rightBound, l.topBound, l.bottomBound, l.iconOffsetY, l.textX, l.textY);
    }

    @Test
    void cellLayoutForEachTextPosition() {
        assertEquals(List.of(-3f, 12f, -2.5f, 9f, 3f, -6f, 1f), layout("ABOVE", 30));
        assertEquals(List.of(-3f, 12f, 0f, 14.5f, 0f, -6f, 20f), layout("BELOW", 30));
        assertEquals(List.of(-5f, 10f, 0f, 10f, 0f, -10f, 11f), layout("OVERLAY", 30));
        assertEquals(List.of(0f, 26f, 0f, 9f, 0f, 22f, 5f), layout("BESIDE", 30));
        // TOP is not one of the four positions and gets bounds of 0..9 with the text at the
        // origin.
        assertEquals(List.of(0f, 9f, 0f, 9f, 0f, 0f, 0f), layout("TOP", 30));
    }

    @Test
    void hudHidesInSpectatorUntilSwitchedAndUnderScreensOnlyWithHideInGuis() throws Exception {
        ModConfig cfg = reset();
        give(stack("totem_of_undying", 2));
        assertFalse(frames().drawn.isEmpty());
        PLAYER.spectator = true;
        assertTrue(frame().drawn.isEmpty());
        openSettings();
        // Showing in spectator alone is not enough while the settings screen is open; hideInGuis
        // must also be off.
        press("Spectator: Hide");
        find(draw(), "text", "Spectator: Show", 0);
        cfg.hideInGuis = false;
        assertFalse(frame().drawn.isEmpty());
        // With no world loaded the HUD draws nothing, whatever the settings.
        CLIENT.field_1687 = null;
        assertTrue(frame().drawn.isEmpty());
    }

    /** Where the next frame draws the count. */
    private static List<Float> countAt(String count) {
        class_332.Drawn text = find(frame(), "text", count, 0);
        return List.of(text.x(), text.y());
    }

    @Test
    void alertShakesOnlyWhenTheCountCrossesDownToTheThreshold() throws Exception {
        ModConfig cfg = reset();
        cfg.setAlertThreshold("minecraft:end_crystal", 5);
        give(stack("end_crystal", 5));
        frame();
        // The first frame records the count, and the wait lets any alert from it settle before
        // positions are compared.
        Thread.sleep(550);
        // Alone, the item's count text sits at (370 or 373, 316.5) unless it shakes.
        assertEquals(List.of(373f, 316.5f), countAt("5"));
        give(stack("end_crystal", 10));
        // The count is centred, so two digits start 3 px left of one.
        assertEquals(List.of(370f, 316.5f), countAt("10"));
        give(stack("end_crystal", 5));
        // Falling from 10 back to the threshold is a crossing, so this frame is shaken off the
        // rest position.
        assertNotEquals(List.of(373f, 316.5f), countAt("5"));

        cfg.enableShake = false;
        give(stack("end_crystal", 10));
        // This frame records 10 so the next drop is a crossing too; with shake off the count must
        // still sit at rest.
        frame();
        give(stack("end_crystal", 5));
        assertEquals(List.of(373f, 316.5f), countAt("5"));
    }
}
