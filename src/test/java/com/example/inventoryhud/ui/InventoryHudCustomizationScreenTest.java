/*
 * Cycles the text position from the More Options screen and checks that an unknown value falls
 * back to OVERLAY.
 */
package com.example.inventoryhud.ui;

import static com.example.inventoryhud.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.inventoryhud.config.ModConfig;

import org.junit.jupiter.api.Test;

class InventoryHudCustomizationScreenTest {
    @Test
    void textPositionCyclesThroughAllFourAndAnUnknownOneGoesToOverlay() throws Exception {
        ModConfig cfg = reset();
        openSettings();
        press("More Options...");
        // Each press moves one step through OVERLAY, BESIDE, ABOVE, BELOW and back to OVERLAY.
        for (String next : new String[] {"BESIDE", "ABOVE", "BELOW", "OVERLAY"}) {
            press("Text Pos: " + cfg.textPosition);
            assertEquals(next, cfg.textPosition);
        }
        cfg.textPosition = "TOP";
        // Re-initialising relabels the button for the value set directly; the next press then
        // lands on OVERLAY.
        CLIENT.field_1755.method_25423(CLIENT, 640, 360);
        press("Text Pos: TOP");
        assertEquals("OVERLAY", cfg.textPosition);
    }
}
