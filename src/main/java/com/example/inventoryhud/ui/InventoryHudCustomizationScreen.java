/*
 * Builds a settings screen of eight toggle buttons in a two-column grid, plus a Back button, all
 * bound to the shared ModConfig from ConfigManager. Each click handler changes one config field,
 * persists it with ConfigManager.save(), then rebuilds the screen so every label is regenerated
 * from the current values. Rendering draws a dim overlay, then the widgets, then the title text.
 * Closing hands control back to the screen given at construction.
 */
package com.example.inventoryhud.ui;

import com.example.inventoryhud.config.ConfigManager;
import com.example.inventoryhud.config.ModConfig;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

public class InventoryHudCustomizationScreen extends class_437 {
    /**
     * Screen to return to from method_25419; kept exactly as passed in.
     */
    private final class_437 parent;
    /**
     * Total width of the two-column grid: two 128px columns plus a 4px gap.
     */
    private static final int LIST_WIDTH = 260;

    public InventoryHudCustomizationScreen(class_437 parent) {
        super(class_2561.method_43470("Advanced HUD Options"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // cfg is captured by every click handler below and changed in place before
        // ConfigManager.save() runs.
        ModConfig cfg = ConfigManager.getConfig();
        int cx = this.field_22789 / 2;
        // Left edge of the grid. With width 400, cx is 200 and leftX is 70, so the right column
        // starts at 70+128+4=202 and ends at 330.
        int leftX = cx - LIST_WIDTH / 2;
        int colW = 128;

        // Two-column layout, rows spaced 23px apart
        // Row 1
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Stacks: " + (cfg.stackFormatting ? "ON" : "OFF")), (button) -> {
            // Labels are built once per layout pass, so a toggle only shows its new ON/OFF text
            // after rebuildScreen runs the layout again.
            cfg.stackFormatting = !cfg.stackFormatting;
            ConfigManager.save();
            this.rebuildScreen();
        })
        .method_46434(leftX, 45, colW, 20)
        .method_46436(class_7919.method_47407(class_2561.method_43470("Format large count numbers as stacks (e.g. 2s, 1s32) instead of flat counts.")))
        .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Outline: " + (cfg.textOutline ? "ON" : "OFF")), (button) -> {
            cfg.textOutline = !cfg.textOutline;
            ConfigManager.save();
            this.rebuildScreen();
        })
        .method_46434(leftX + colW + 4, 45, colW, 20)
        .method_46436(class_7919.method_47407(class_2561.method_43470("Draw a thick black outline around counts for readability on all backgrounds.")))
        .method_46431());

        // Row 2
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Alert Shake: " + (cfg.enableShake ? "ON" : "OFF")), (button) -> {
            cfg.enableShake = !cfg.enableShake;
            ConfigManager.save();
            this.rebuildScreen();
        })
        .method_46434(leftX, 68, colW, 20)
        .method_46436(class_7919.method_47407(class_2561.method_43470("Perform a brief shake animation when an item count drops below its alert threshold.")))
        .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Background: " + (cfg.showBackground ? "ON" : "OFF")), (button) -> {
            cfg.showBackground = !cfg.showBackground;
            ConfigManager.save();
            this.rebuildScreen();
        })
        .method_46434(leftX + colW + 4, 68, colW, 20)
        .method_46436(class_7919.method_47407(class_2561.method_43470("Display a semi-transparent glass dark plate with a light outline behind the HUD.")))
        .method_46431());

        // Row 3
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Direction: " + cfg.flowDirection), (button) -> {
            // Any value other than exactly HORIZONTAL, including an unexpected string, flips to
            // HORIZONTAL; a null flowDirection would throw here.
            if (cfg.flowDirection.equals("HORIZONTAL")) {
                cfg.flowDirection = "VERTICAL";
            } else {
                cfg.flowDirection = "HORIZONTAL";
            }
            ConfigManager.save();
            this.rebuildScreen();
        })
        .method_46434(leftX, 91, colW, 20)
        .method_46436(class_7919.method_47407(class_2561.method_43470("Flow direction of tracked items on the HUD: Horizontal or Vertical.")))
        .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Text Pos: " + cfg.textPosition), (button) -> {
            // Cycles OVERLAY, BESIDE, ABOVE, BELOW and back to OVERLAY; BELOW and any unrecognized
            // string fall to default and reset to OVERLAY, while a null value makes the string
            // switch throw.
            switch (cfg.textPosition) {
                case "OVERLAY" -> cfg.textPosition = "BESIDE";
                case "BESIDE" -> cfg.textPosition = "ABOVE";
                case "ABOVE" -> cfg.textPosition = "BELOW";
                default -> cfg.textPosition = "OVERLAY";
            }
            ConfigManager.save();
            this.rebuildScreen();
        })
        .method_46434(leftX + colW + 4, 91, colW, 20)
        .method_46436(class_7919.method_47407(class_2561.method_43470("Position of count numbers relative to the item icon.")))
        .method_46431());

        // Row 4
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Hide in GUIs: " + (cfg.hideInGuis ? "ON" : "OFF")), (button) -> {
            cfg.hideInGuis = !cfg.hideInGuis;
            ConfigManager.save();
            this.rebuildScreen();
        })
        .method_46434(leftX, 114, colW, 20)
        .method_46436(class_7919.method_47407(class_2561.method_43470("Auto-hide HUD display when viewing containers, chats, or other screens.")))
        .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Scan Containers: " + (cfg.scanContainers ? "ON" : "OFF")), (button) -> {
            cfg.scanContainers = !cfg.scanContainers;
            ConfigManager.save();
            this.rebuildScreen();
        })
        .method_46434(leftX + colW + 4, 114, colW, 20)
        .method_46436(class_7919.method_47407(class_2561.method_43470("Scan inside Shulker Boxes, Chests, Furnaces, and Bundles in your inventory.")))
        .method_46431());

        // Back button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), (button) -> {
            // Goes through the overridden close method so Back returns to parent the same way as
            // other close paths.
            this.method_25419();
        })
        .method_46434(cx - 55, this.field_22790 - 30, 110, 20)
        .method_46436(class_7919.method_47407(class_2561.method_43470("Return to settings screen.")))
        .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Fills the whole screen with translucent black (alpha 0xB0) before super draws the
        // widgets, so the fill sits beneath them.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0000000);
        super.method_25394(context, mouseX, mouseY, delta);

        int cx = this.field_22789 / 2;
        // Title and subtitle are centered on cx and drawn after super; y=16 and y=28 keep them
        // above the first button row at y=45.
        context.method_27534(this.field_22793, class_2561.method_43470("Advanced HUD Options"), cx, 16, 0xFFFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43470("Configure rendering styles, layouts, and animations."), cx, 28, 0xFF999999);
    }

    @Override
    public void method_25419() {
        // Switches to parent instead of leaving no screen open.
        this.field_22787.method_1507(parent);
    }

    private void rebuildScreen() {
        // Clears the current widgets and runs method_25426 again, regenerating every label from
        // the current config.
        this.method_41843();
    }
}
