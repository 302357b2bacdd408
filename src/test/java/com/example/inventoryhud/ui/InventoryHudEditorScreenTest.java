/*
 * Drives the position editor, opened from the settings screen, with raw mouse events and reads the
 * live config for offsets and scale. The config changes while the mouse moves, and the values
 * reach disk on release or reset, as the reloads show.
 */
package com.example.inventoryhud.ui;

import static com.example.inventoryhud.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.inventoryhud.config.ConfigManager;
import com.example.inventoryhud.config.ModConfig;

import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** With 3 totems the box spans 361.5..379.5 x 307..325 around the anchor (370.5, 316) at scale 1. */
class InventoryHudEditorScreenTest {
    private ModConfig cfg;
    private class_437 editor;

    @BeforeEach
    void setUp() throws Exception {
        cfg = reset();
        give(stack("totem_of_undying", 3));
    }

    private void open() {
        openSettings();
        press("Edit HUD Position & Scale");
        editor = CLIENT.field_1755;
    }

    /**
     * Presses, then drags by the delta between the two points without releasing, so a test can
     * read the live values mid-drag and release when it chooses.
     */
    private void drag(double fromX, double fromY, double toX, double toY, int button) {
        editor.method_25402(new class_11909(fromX, fromY, button), false);
        editor.method_25403(new class_11909(toX, toY, button), toX - fromX, toY - fromY);
    }

    private static List<Object> position() {
        ModConfig saved = ConfigManager.getConfig();
        return List.of(saved.xOffset, saved.yOffset, saved.hudScale);
    }

    @Test
    void draggingSnapsToTheFirstTargetWithinEightPixelsWithAGuide() {
        open();
        // x -360 is near both the 4 px margin (-357) and the screen edge (-361); y 5 is near the default.
        drag(370, 316, 10, 321, 0);
        assertEquals(List.of(-357, 0, 1.0F), position());
        assertEquals("fill    4.00,   0.00 #AAFFAA00 to 5.00,360.00", find(draw(), "fill", "to 5.00,360.00", 0).toString());
        find(draw(), "fill", "to 640.00,317.00", 0);
        // Releasing clears the guide lines and saves the snapped position.
        editor.method_25406(new class_11909(10, 321, 0));
        assertTrue(draw().drawn.stream().noneMatch(d -> d.color() != null && d.color() == 0xAAFFAA00));
        ConfigManager.load();
        assertEquals(List.of(-357, 0, 1.0F), position());
    }

    @Test
    void cornerHandleScalesBetweenHalfAndTwoAndAHalfWithTheOppositeCornerPinned() {
        open();
        // Dragging the bottom-right corner far out clamps the scale to 2.5 with the top-left
        // corner (361.5, 307) held. The 18 px box becomes 45 wide, so its centre moves 13.5 and
        // rounds to 14 on each axis.
        drag(379, 325, 1400, 1400, 0);
        assertEquals(List.of(14, 14, 2.5F), position());
        // Back near that corner the scale clamps to 0.5: the box is 9 px wide, its centre sits 4.5
        // left and up, and that is stored as -4.
        editor.method_25403(new class_11909(362, 308, 0), 0, 0);
        assertEquals(List.of(-4, -4, 0.5F), position());
    }

    @Test
    void rightClickResetsOnlyInsideTheBoxAndSaves() {
        cfg.xOffset = 20;
        cfg.yOffset = -10;
        cfg.hudScale = 1.5F;
        ConfigManager.save();
        open();
        // (100, 100) is outside the box, so button 1 there changes nothing.
        editor.method_25402(new class_11909(100, 100, 1), false);
        assertEquals(List.of(20, -10, 1.5F), position());
        // At scale 1.5 and offset (20, -10), the 27 px box spans 377..404 x 292.5..319.5, so (390,
        // 306) is inside it and resets the position to defaults, which are saved.
        editor.method_25402(new class_11909(390, 306, 1), false);
        ConfigManager.load();
        assertEquals(List.of(0, 0, 1.0F), position());
    }

    @Test
    void previewShowsFourSamplesWhenNothingIsShown() {
        // With nothing held, the preview falls back to the four default items as samples.
        give();
        open();
        assertEquals(List.of("minecraft:totem_of_undying", "minecraft:end_crystal", "minecraft:obsidian",
                "minecraft:experience_bottle"), drawn(draw(), "item"));
    }
}
