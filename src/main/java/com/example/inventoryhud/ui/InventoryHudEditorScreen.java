/*
 * Runs an interactive editor screen where the player moves and resizes a preview of the inventory
 * overlay. The result is written straight into the shared config's xOffset, yOffset and hudScale.
 * Rendering, presses and body drags each rebuild the preview layout first (visible keys, then item
 * counts, then updateBaseCoordinates), so the base bounds fields reflect the current screen size
 * and inventory before hit tests or snap math use them. Those base bounds describe the overlay at
 * scale 1 with zero offset, and both getScaled* and the render transforms map them through the
 * same center, offset and scale. A press starts either a corner resize or a body drag, the drag
 * handler updates the config, and a left release clears drag state and saves; closing saves again
 * and shows the parent screen.
 */
package com.example.inventoryhud.ui;

import com.example.inventoryhud.config.ConfigManager;
import com.example.inventoryhud.config.ModConfig;
import com.example.inventoryhud.hud.InventoryHudRenderer;
import com.example.inventoryhud.inventory.TrackedItemScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

/**
 * Full-screen HUD editor that allows the player to drag-reposition and
 * scale the Inventory HUD overlay in real time.
 * <p>
 * Features:
 * <ul>
 *   <li>Drag the overlay body to move it.</li>
 *   <li>Drag any of the four corner handles to resize it.</li>
 *   <li>Toggleable coordinate grid overlay.</li>
 *   <li>Magnetic snapping to screen edges, center lines, and default position.</li>
 *   <li>Right-click to reset position and scale to default.</li>
 * </ul>
 */
public class InventoryHudEditorScreen extends class_437 {

    /**
     * Screen shown again when this editor closes; see method_25419.
     */
    private final class_437 parent;

    // Drag state
    private boolean dragging   = false;
    /**
     * Mouse position at the press that started a body drag. Each drag event measures total travel
     * from here rather than adding per-event deltas, so truncation errors never accumulate.
     */
    private double  dragStartX = 0;
    private double  dragStartY = 0;
    /**
     * Config offsets captured at the same press; the new offset is this value plus the total
     * travel.
     */
    private int     initialXOffset = 0;
    private int     initialYOffset = 0;

    // Scaling handle state
    private boolean draggingHandle = false;
    /**
     * Index of the corner being dragged (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right),
     * or -1 when none.
     */
    private int     activeHandle   = -1;
    /**
     * Screen position of the corner opposite the active handle, captured at press time and held
     * fixed while resizing.
     */
    private float   anchorX        = 0, anchorY = 0;

    // Base layout bounds variables
    private float leftBase, rightBase, topBase, bottomBase;
    /**
     * Default overlay center at scale 1 with zero offset; leftBase through bottomBase are the
     * content box around it, widened by 4 px of padding on each side.
     */
    private float centerXBase, centerYBase;
    /**
     * Per-cell origin relative to the content's top-left corner, filled by updateBaseCoordinates
     * in visible-key order.
     */
    private float[] itemX = new float[0];
    private float[] itemY = new float[0];
    private float totalW, totalH;
    /**
     * Per-cell bounds and icon/text offsets, index-aligned with itemX, itemY and the visible key
     * list.
     */
    private InventoryHudRenderer.CellLayout[] layouts = new InventoryHudRenderer.CellLayout[0];

    /**
     * ICON_PX is 9, which equals 16 × ICON_SCALE. It serves as the minimum cell extent across the
     * flow when the content size is computed.
     */
    private static final float ICON_SCALE = 0.5625f;
    private static final int ICON_PX = 9;

    /**
     * Built stacks keyed by item ID, so each ID is parsed and built once per editor instance even
     * though rendering asks for every visible key each frame.
     */
    private final Map<String, class_1799> stackCache = new HashMap<>();

    // Grid snapping & helpers state
    private boolean gridActive = false;
    /**
     * Screen coordinate of the line the last drag snapped to on each axis, or -1 when not
     * snapping. It is drawn by the render method and cleared on release.
     */
    private int activeSnapLineX = -1;
    private int activeSnapLineY = -1;

    public InventoryHudEditorScreen(class_437 parent) {
        super(class_2561.method_43470("HUD Position Editor"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Both buttons sit 75 px above the bottom edge and are 65 px wide. Done spans cx-70 to
        // cx-5 and the toggle spans cx+5 to cx+70. The toggle's label is read from gridActive at
        // build time, so rebuilt buttons show the current state.
        int cx = this.field_22789 / 2;
        // Done button
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Done"),
                btn -> this.method_25419())
                .method_46434(cx - 70, this.field_22790 - 75, 65, 20)
                .method_46431());

        // Grid Toggle Button
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470(gridActive ? "Grid: ON" : "Grid: OFF"),
                btn -> {
                    // Only the field flips here; the render method reads it every frame, and the
                    // label is updated in place.
                    gridActive = !gridActive;
                    btn.method_25355(class_2561.method_43470(gridActive ? "Grid: ON" : "Grid: OFF"));
                })
                .method_46434(cx + 5, this.field_22790 - 75, 65, 20)
                .method_46431());
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Intentionally empty: no background is drawn behind the editor.
    }

    /** Returns the list of item IDs that are currently visible in the editor preview. */
    private List<String> getVisiblePreviewKeys(ModConfig cfg) {
        // Keys keep the order of cfg.getEnabledTrackedItems(). A key appears if the player holds
        // some of it or it has an alert threshold above 0, so alerted items show even at count 0.
        List<String> visibleKeys = new ArrayList<>();
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null) {
            // These counts only decide visibility; the callers scan again for the counts they lay
            // out and draw.
            Map<String, Integer> counts = TrackedItemScanner.scan(mc.field_1724.method_31548(), cfg);
            for (String key : cfg.getEnabledTrackedItems()) {
                int count = counts.getOrDefault(key, 0);
                int alert = cfg.getAlertThreshold(key);
                if (count > 0 || alert > 0) {
                    visibleKeys.add(key);
                }
            }
        }
        // Fallback used when there is no player or no key qualifies, so the list is never empty.
        // With a player present, these sample keys still take their counts from the scan,
        // defaulting to 0.
        if (visibleKeys.isEmpty()) {
            visibleKeys.add("minecraft:totem_of_undying");
            visibleKeys.add("minecraft:end_crystal");
            visibleKeys.add("minecraft:obsidian");
            visibleKeys.add("minecraft:experience_bottle");
        }
        return visibleKeys;
    }

    /** Recomputes layout base coordinates and centers the grid horizontally and vertically around anchors. */
    private void updateBaseCoordinates(List<String> visibleKeys, Map<String, Integer> counts) {
        // Cell sizes depend on the formatted count text, so the layout is recomputed from the
        // counts passed in rather than cached.
        ModConfig cfg = ConfigManager.getConfig();
        class_310 mc = class_310.method_1551();
        int n = visibleKeys.size();
        // With no keys the box collapses to an 8×8 square around the default center, and layouts
        // keeps its previous contents.
        if (n == 0) {
            this.centerXBase = field_22789 / 2.0f + 50.5f;
            this.centerYBase = field_22790 - 44f;
            this.leftBase = centerXBase - 4f;
            this.rightBase = centerXBase + 4f;
            this.topBase = centerYBase - 4f;
            this.bottomBase = centerYBase + 4f;
            this.totalW = 0;
            this.totalH = 0;
            this.itemX = new float[0];
            this.itemY = new float[0];
            return;
        }

        layouts = new InventoryHudRenderer.CellLayout[n];
        for (int i = 0; i < n; i++) {
            String key = visibleKeys.get(i);
            int count = counts.getOrDefault(key, 0);
            class_1799 icon = getOrCreateStack(key);
            InventoryHudRenderer.CountParts parts = InventoryHudRenderer.formatCountParts(
                    count, icon, cfg.stackFormatting);
            float textWidth = parts.getWidth(mc.field_1772);
            layouts[i] = InventoryHudRenderer.calculateCellLayout(cfg.textPosition, textWidth);
        }

        // Cells along the flow direction are separated by 4 px between one cell's far bound and
        // the next cell's near bound.
        final int gap = 4;
        boolean isHorizontal = "HORIZONTAL".equals(cfg.flowDirection);
        itemX = new float[n];
        itemY = new float[n];
        float localH;
        float localW;

        // Horizontal flow puts all cells in one row. The row's height spans the lowest topBound to
        // the highest bottomBound, never less than 0 to ICON_PX. Shifting every cell by
        // -minTopBound puts the highest top at y = 0.
        if (isHorizontal) {
            float minTopBound = 0.0f;
            float maxBottomBound = ICON_PX;
            for (int i = 0; i < n; i++) {
                if (layouts[i].topBound < minTopBound) minTopBound = layouts[i].topBound;
                if (layouts[i].bottomBound > maxBottomBound) maxBottomBound = layouts[i].bottomBound;
            }
            localH = maxBottomBound - minTopBound;

            // Example: cell 0 with leftBound -2 and rightBound 12, and cell 1 with leftBound 0 and
            // rightBound 15. Then itemX[0] = 2, itemX[1] = 2 + (12 - 0) + 4 = 18 and localW = 18 +
            // 15 = 33, so cell 0's left edge sits at x = 0.
            float currentX = -layouts[0].leftBound;
            itemX[0] = currentX;
            itemY[0] = -minTopBound;

            for (int i = 1; i < n; i++) {
                float prevRightBound = layouts[i-1].rightBound;
                float currentLeftBound = layouts[i].leftBound;
                currentX += (prevRightBound - currentLeftBound) + gap;
                itemX[i] = currentX;
                itemY[i] = -minTopBound;
            }
            localW = itemX[n-1] + layouts[n-1].rightBound;
        } else {
            float minLeftBound = 0.0f;
            float maxRightBound = ICON_PX;
            for (int i = 0; i < n; i++) {
                if (layouts[i].leftBound < minLeftBound) minLeftBound = layouts[i].leftBound;
                if (layouts[i].rightBound > maxRightBound) maxRightBound = layouts[i].rightBound;
            }
            localW = maxRightBound - minLeftBound;

            // Vertical flow mirrors the horizontal case. Cells stack in one column aligned by
            // -minLeftBound, each placed gap px below the previous cell's bottomBound, and the
            // height ends at the last cell's bottom bound.
            float currentY = -layouts[0].topBound;
            itemY[0] = currentY;
            itemX[0] = -minLeftBound;

            for (int i = 1; i < n; i++) {
                float prevBottomBound = layouts[i-1].bottomBound;
                float currentTopBound = layouts[i].topBound;
                currentY += (prevBottomBound - currentTopBound) + gap;
                itemX[i] = -minLeftBound;
                itemY[i] = currentY;
            }
            localH = itemY[n-1] + layouts[n-1].bottomBound;
        }

        this.totalW = localW;
        this.totalH = localH;

        // Centered coordinates around anchors
        this.centerXBase = field_22789 / 2.0f + 50.5f;
        // Example: a 400×240 screen gives centerXBase 250.5 and centerYBase 196. With totalW 33,
        // the padded box runs from 250.5 − 16.5 − 4 = 230 to 271.
        this.centerYBase = field_22790 - 44f;

        this.leftBase = centerXBase - totalW / 2.0f - 4f;
        this.rightBase = centerXBase + totalW / 2.0f + 4f;
        this.topBase = centerYBase - totalH / 2.0f - 4f;
        this.bottomBase = centerYBase + totalH / 2.0f + 4f;
    }

    // Scaled bounding helper coordinates
    private float getScaledLeft(float scale, float xOffset) {
        // Scales the base edge's distance from the base center, then shifts by the offset, so the
        // center moves with the offset and stays put under scaling. Example: center 250.5,
        // leftBase 230, scale 2 and xOffset 10 give 250.5 + 10 − 41 = 219.5.
        return centerXBase + xOffset + (leftBase - centerXBase) * scale;
    }
    private float getScaledRight(float scale, float xOffset) {
        return centerXBase + xOffset + (rightBase - centerXBase) * scale;
    }
    private float getScaledTop(float scale, float yOffset) {
        return centerYBase + yOffset + (topBase - centerYBase) * scale;
    }
    private float getScaledBottom(float scale, float yOffset) {
        return centerYBase + yOffset + (bottomBase - centerYBase) * scale;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);

        ModConfig cfg = ConfigManager.getConfig();
        class_310 mc = class_310.method_1551();
        int cx = field_22789 / 2;
        int cy = field_22790 / 2;

        // Draw coordinate grid lines if active
        if (gridActive) {
            int step = 20; // Spacing of grid marks
            // Vertical lines
            for (int x = cx % step; x < field_22789; x += step) {
                // Lines start at cx % step so that one falls on the center column. That column is
                // skipped here and drawn afterward as the emphasized axis. Example: width 427
                // gives cx 213 and lines at 13, 33, …, with 213 skipped.
                if (x != cx) {
                    ctx.method_25294(x, 0, x + 1, field_22790, 0x15FFFFFF);
                }
            }
            // Horizontal lines
            for (int y = cy % step; y < field_22790; y += step) {
                if (y != cy) {
                    ctx.method_25294(0, y, field_22789, y + 1, 0x15FFFFFF);
                }
            }
            // Emphasized center axes
            ctx.method_25294(cx, 0, cx + 1, field_22790, 0x4000FFFF);
            ctx.method_25294(0, cy, field_22789, cy + 1, 0x4000FFFF);
        }

        // Draw active snap lines if we are snapping to them
        if (activeSnapLineX != -1) {
            // Highlights the line the current drag snapped to, as set by the drag handler.
            ctx.method_25294(activeSnapLineX, 0, activeSnapLineX + 1, field_22790, 0xAAFFAA00);
        }
        if (activeSnapLineY != -1) {
            ctx.method_25294(0, activeSnapLineY, field_22789, activeSnapLineY + 1, 0xAAFFAA00);
        }

        List<String> visibleKeys = getVisiblePreviewKeys(cfg);
        
        // Without a player, these fixed counts pair with the four sample keys from
        // getVisiblePreviewKeys. The same fallback is repeated in the press and drag handlers, so
        // all three compute the same layout.
        Map<String, Integer> counts = new HashMap<>();
        if (mc.field_1724 != null) {
            counts = TrackedItemScanner.scan(mc.field_1724.method_31548(), cfg);
        } else {
            counts.put("minecraft:totem_of_undying", 1);
            counts.put("minecraft:end_crystal", 8);
            counts.put("minecraft:obsidian", 64);
            counts.put("minecraft:experience_bottle", 32);
        }

        // Recomputed every frame so the preview follows inventory changes and window resizes.
        updateBaseCoordinates(visibleKeys, counts);
        int n = visibleKeys.size();

        float sl = getScaledLeft(cfg.hudScale, cfg.xOffset);
        float sr = getScaledRight(cfg.hudScale, cfg.xOffset);
        float st = getScaledTop(cfg.hudScale, cfg.yOffset);
        float sb = getScaledBottom(cfg.hudScale, cfg.yOffset);

        // 1. Draw the scaled bounding box outline and dimension label
        boolean isHovered = mouseX >= sl && mouseX <= sr && mouseY >= st && mouseY <= sb;

        // Find the first hovered corner handle
        int hoveredHandle = -1;
        // Corners are tested in order 0 to 3 and the first hit wins, which matters when a small
        // box makes the 9×9 hit squares overlap. The press handler uses the same order and
        // squares.
        for (int i = 0; i < 4; i++) {
            float hx = 0, hy = 0;
            if (i == 0) { hx = sl; hy = st; }       // Top-Left
            else if (i == 1) { hx = sr; hy = st; }  // Top-Right
            else if (i == 2) { hx = sl; hy = sb; }  // Bottom-Left
            else if (i == 3) { hx = sr; hy = sb; }  // Bottom-Right

            if (mouseX >= hx - 4 && mouseX <= hx + 4 && mouseY >= hy - 4 && mouseY <= hy + 4) {
                hoveredHandle = i;
                break;
            }
        }

        // Hovering the box, or any active move or resize, switches it to the highlight colors.
        int boxOutline = (isHovered || dragging || draggingHandle) ? 0xFFFFAA00 : 0xFF00FFFF;
        int boxBg      = (isHovered || dragging || draggingHandle) ? 0x25FFAA00 : 0x1500FFFF;

        // Fill
        ctx.method_25294((int) sl, (int) st, (int) sr, (int) sb, boxBg);
        // Borders
        ctx.method_25294((int) sl, (int) st,    (int) sr, (int) st + 1, boxOutline); 
        ctx.method_25294((int) sl, (int) sb - 1, (int) sr, (int) sb, boxOutline); 
        ctx.method_25294((int) sl, (int) st + 1,     (int) sl + 1, (int) sb - 1, boxOutline);
        ctx.method_25294((int) sr - 1, (int) st + 1, (int) sr, (int) sb - 1, boxOutline);

        // Dimension / scale label
        String scaleLabel = String.format("Scale: %.2fx", cfg.hudScale);
        // The label is centered on the screen's center column, not on the box, 8 px below the
        // scaled box's bottom edge.
        ctx.method_27534(field_22793, class_2561.method_43470(scaleLabel), cx, (int) sb + 8, 0xFFFFAA00);

        // 2. Draw four corner scaling handles with visual effects
        for (int i = 0; i < 4; i++) {
            float hx = 0, hy = 0;
            if (i == 0) { hx = sl; hy = st; }       // Top-Left
            else if (i == 1) { hx = sr; hy = st; }  // Top-Right
            else if (i == 2) { hx = sl; hy = sb; }  // Bottom-Left
            else if (i == 3) { hx = sr; hy = sb; }  // Bottom-Right

            // A handle stays highlighted while it is being dragged, even after the cursor leaves
            // its square.
            boolean active = (draggingHandle && activeHandle == i) || (hoveredHandle == i);
            int handleColor = active ? 0xFFFFAA00 : 0xFF00FFFF;

            // Each handle is a 6×6 fill inside a 1 px black frame, 8×8 overall, centered on the
            // rounded corner position.
            int hxInt = Math.round(hx);
            int hyInt = Math.round(hy);

            // Handle fill
            ctx.method_25294(hxInt - 3, hyInt - 3, hxInt + 3, hyInt + 3, handleColor);
            // Black framing (1px outline)
            ctx.method_25294(hxInt - 4, hyInt - 4, hxInt + 4, hyInt - 3, 0xFF000000); // top
            ctx.method_25294(hxInt - 4, hyInt + 3, hxInt + 4, hyInt + 4, 0xFF000000); // bottom
            ctx.method_25294(hxInt - 4, hyInt - 3, hxInt - 3, hyInt + 3, 0xFF000000); // left
            ctx.method_25294(hxInt + 3, hyInt - 3, hxInt + 4, hyInt + 3, 0xFF000000); // right
        }

        // 3. Draw actual overlay items inside the transformations
        float targetCenterXWorld = centerXBase + cfg.xOffset;
        // The three transforms below map a base point p to center + offset + (p − center) ×
        // hudScale. This is the same formula as getScaled*, so the background and items line up
        // with the outline drawn above.
        float targetCenterYWorld = centerYBase + cfg.yOffset;

        // Render scaled background
        if (cfg.showBackground && n > 0) {
            int bgColor = 0x80101015;
            int borderColor = 0x30FFFFFF;
            int bgLeft   = Math.round(leftBase);
            int bgRight  = Math.round(rightBase);
            int bgTop    = Math.round(topBase);
            int bgBottom = Math.round(bottomBase);

            // The background uses the rounded padded base box, so under the transform it covers
            // the same area as the outline at any scale.
            ctx.method_51448().pushMatrix();
            ctx.method_51448().translate(targetCenterXWorld, targetCenterYWorld);
            ctx.method_51448().scale(cfg.hudScale, cfg.hudScale);
            ctx.method_51448().translate(-centerXBase, -centerYBase);

            ctx.method_25294(bgLeft, bgTop, bgRight, bgBottom, bgColor);
            ctx.method_25294(bgLeft, bgTop, bgRight, bgTop + 1, borderColor);
            ctx.method_25294(bgLeft, bgBottom - 1, bgRight, bgBottom, borderColor);
            ctx.method_25294(bgLeft, bgTop + 1, bgLeft + 1, bgBottom - 1, borderColor);
            ctx.method_25294(bgRight - 1, bgTop + 1, bgRight, bgBottom - 1, borderColor);

            ctx.method_51448().popMatrix();
        }

        if (n > 0) {
            ctx.method_51448().pushMatrix();
            ctx.method_51448().translate(targetCenterXWorld, targetCenterYWorld);
            ctx.method_51448().scale(cfg.hudScale, cfg.hudScale);
            ctx.method_51448().translate(-centerXBase, -centerYBase);
            
            // Top-left of the content at scale 1, inside the 4 px padding; itemX and itemY are
            // relative to this point.
            float hudOriginX = centerXBase - totalW / 2.0f;
            float hudOriginY = centerYBase - totalH / 2.0f;

            for (int i = 0; i < n; i++) {
                String key = visibleKeys.get(i);
                // Cell origins are rounded in base space, before the scale applies.
                int xBase = Math.round(hudOriginX + itemX[i]);
                int yBase = Math.round(hudOriginY + itemY[i]);
                int count = counts.getOrDefault(key, 0);

                ctx.method_51448().pushMatrix();
                ctx.method_51448().translate(xBase, yBase);

                // The icon offset is applied before ICON_SCALE, so it is measured in base pixels
                // from the cell origin.
                int iconX = Math.round(layouts[i].iconOffsetX);
                int iconY = Math.round(layouts[i].iconOffsetY);

                class_1799 stack = getOrCreateStack(key);
                // Empty stacks skip the icon but still draw the count text.
                if (!stack.method_7960()) {
                    ctx.method_51448().pushMatrix();
                    ctx.method_51448().translate(iconX, iconY);
                    ctx.method_51448().scale(ICON_SCALE, ICON_SCALE);
                    ctx.method_51427(stack, 0, 0);
                    ctx.method_51448().popMatrix();
                }

                InventoryHudRenderer.CountParts parts = InventoryHudRenderer.formatCountParts(
                        count, stack, cfg.stackFormatting);

                int textX = Math.round(layouts[i].textX);
                int textY = Math.round(layouts[i].textY);

                ctx.method_51448().pushMatrix();
                // Layout text coordinates are used inside this half scale, so they are in
                // half-pixel units relative to the cell origin.
                ctx.method_51448().scale(0.5f, 0.5f); // Half-scale text rendering
                InventoryHudRenderer.drawCompositeText(ctx, mc.field_1772,
                        parts.base(), parts.exponent(), parts.remainder(),
                        textX, textY, 0xFFFFFFFF, 1.0f, cfg.textOutline);
                ctx.method_51448().popMatrix();

                ctx.method_51448().popMatrix();
            }
            ctx.method_51448().popMatrix();
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // Only buttons 0 and 1 are handled here; per the branch below, 1 is the right-click reset.
        // Any other button goes straight to the superclass.
        if (click.method_74245() == 0 || click.method_74245() == 1) {
            double mx = click.comp_4798();
            double my = click.comp_4799();

            ModConfig cfg = ConfigManager.getConfig();
            List<String> visibleKeys = getVisiblePreviewKeys(cfg);
            
            Map<String, Integer> counts = new HashMap<>();
            if (field_22787.field_1724 != null) {
                counts = TrackedItemScanner.scan(field_22787.field_1724.method_31548(), cfg);
            } else {
                counts.put("minecraft:totem_of_undying", 1);
                counts.put("minecraft:end_crystal", 8);
                counts.put("minecraft:obsidian", 64);
                counts.put("minecraft:experience_bottle", 32);
            }

            // The layout is rebuilt before hit testing so the corners match what the last frame
            // drew, even if the inventory or window changed since.
            updateBaseCoordinates(visibleKeys, counts);

            float sl = getScaledLeft(cfg.hudScale, cfg.xOffset);
            float sr = getScaledRight(cfg.hudScale, cfg.xOffset);
            float st = getScaledTop(cfg.hudScale, cfg.yOffset);
            float sb = getScaledBottom(cfg.hudScale, cfg.yOffset);

            if (click.method_74245() == 0) {
                // Check if hit a scaling handle
                for (int i = 0; i < 4; i++) {
                    float hx = 0, hy = 0;
                    if (i == 0) { hx = sl; hy = st; }
                    else if (i == 1) { hx = sr; hy = st; }
                    else if (i == 2) { hx = sl; hy = sb; }
                    else if (i == 3) { hx = sr; hy = sb; }

                    // A hit starts a resize and stores the opposite corner's current screen
                    // position as the pinned anchor. Returning here means a press on a handle that
                    // overlaps the box never also starts a body drag.
                    if (mx >= hx - 4 && mx <= hx + 4 && my >= hy - 4 && my <= hy + 4) {
                        draggingHandle = true;
                        activeHandle = i;
                        
                        // Opposing corner index: 0 <-> 3, 1 <-> 2
                        int j = 3 - i;
                        // j = 3 − i pairs 0 with 3 and 1 with 2, the diagonal opposites in the 0
                        // to 3 corner order.
                        if (j == 0) { anchorX = sl; anchorY = st; }
                        else if (j == 1) { anchorX = sr; anchorY = st; }
                        else if (j == 2) { anchorX = sl; anchorY = sb; }
                        else if (j == 3) { anchorX = sr; anchorY = sb; }
                        return true;
                    }
                }
            }

            // A left press inside the box and off the handles starts a move. A right press resets
            // position and scale through the config and saves at once. Either way the event is
            // consumed.
            if (mx >= sl && mx <= sr && my >= st && my <= sb) {
                if (click.method_74245() == 0) {
                    dragging     = true;
                    dragStartX   = mx;
                    dragStartY   = my;
                    initialXOffset = cfg.xOffset;
                    initialYOffset = cfg.yOffset;
                } else {
                    // Right-click resets position/scale
                    cfg.resetPosition();
                    ConfigManager.save();
                }
                return true;
            }
        }
        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        ModConfig cfg = ConfigManager.getConfig();
        // Resizing uses the layout fields left by the press and does not rebuild them, so the
        // scale stays consistent with the anchor captured then.
        if (draggingHandle && activeHandle != -1) {
            double mx = click.comp_4798();
            double my = click.comp_4799();

            // Base points
            float handleBaseX = 0, handleBaseY = 0;
            float pinnedBaseX = 0, pinnedBaseY = 0;

            if (activeHandle == 0) { handleBaseX = leftBase; handleBaseY = topBase; pinnedBaseX = rightBase; pinnedBaseY = bottomBase; }
            else if (activeHandle == 1) { handleBaseX = rightBase; handleBaseY = topBase; pinnedBaseX = leftBase; pinnedBaseY = bottomBase; }
            else if (activeHandle == 2) { handleBaseX = leftBase; handleBaseY = bottomBase; pinnedBaseX = rightBase; pinnedBaseY = topBase; }
            else if (activeHandle == 3) { handleBaseX = rightBase; handleBaseY = bottomBase; pinnedBaseX = leftBase; pinnedBaseY = topBase; }

            // Base diagonal between the dragged and pinned corners at scale 1; the guard avoids
            // dividing by zero when the box has no size.
            double baseDist = Math.sqrt((handleBaseX - pinnedBaseX) * (handleBaseX - pinnedBaseX) + (handleBaseY - pinnedBaseY) * (handleBaseY - pinnedBaseY));
            if (baseDist < 0.001) baseDist = 1.0;

            double newDist = Math.sqrt((mx - anchorX) * (mx - anchorX) + (my - anchorY) * (my - anchorY));
            // Scale is the cursor's distance from the anchor divided by that diagonal. Example: a
            // 41 × 28 base box has a diagonal of about 49.65, so a cursor 99.3 px from the anchor
            // gives a scale of about 2.0. The result is then clamped to the range 0.5 to 2.5.
            float newScale = (float) (newDist / baseDist);

            // Clamp scale
            if (newScale < 0.5f) newScale = 0.5f;
            if (newScale > 2.5f) newScale = 2.5f;

            cfg.hudScale = newScale;
            
            // Keep the opposing corner pinned at the anchor:
            // centerXBase + xOffset + (pinnedBaseX - centerXBase) * newScale = anchorX
            cfg.xOffset = Math.round(anchorX - centerXBase - (pinnedBaseX - centerXBase) * newScale);
            // Solving the pinned corner's scaled position for the offset keeps that corner at the
            // anchor. Offsets are ints, so rounding can move the corner by up to half a pixel.
            cfg.yOffset = Math.round(anchorY - centerYBase - (pinnedBaseY - centerYBase) * newScale);

            return true;

        } else if (dragging && click.method_74245() == 0) {
            // The (int) cast truncates total travel toward zero, so a 3.7 px move adds 3.
            int newXOffset = initialXOffset + (int)(click.comp_4798() - dragStartX);
            int newYOffset = initialYOffset + (int)(click.comp_4799() - dragStartY);

            List<String> visibleKeys = getVisiblePreviewKeys(cfg);
            
            Map<String, Integer> counts = new HashMap<>();
            if (field_22787.field_1724 != null) {
                counts = TrackedItemScanner.scan(field_22787.field_1724.method_31548(), cfg);
            } else {
                counts.put("minecraft:totem_of_undying", 1);
                counts.put("minecraft:end_crystal", 8);
                counts.put("minecraft:obsidian", 64);
                counts.put("minecraft:experience_bottle", 32);
            }

            // Rebuilt so the snap targets use the current box size at the existing scale.
            updateBaseCoordinates(visibleKeys, counts);

            // Padded box size at the current scale; half of it is the distance from the overlay
            // center to each edge.
            float currentScaledW = (rightBase - leftBase) * cfg.hudScale;
            float currentScaledH = (bottomBase - topBase) * cfg.hudScale;

            // Magnetic boundaries & snapping (Threshold: 8 pixels)
            int snapThreshold = 8;
            int finalXOffset = newXOffset;
            activeSnapLineX = -1;

            // Horizontal snapping
            int leftSnapOffset = Math.round(4 - centerXBase + currentScaledW / 2);
            // Each target is the offset that puts a scaled edge or the center on a screen line: 4
            // px in from the left, the left edge, the screen center, 4 px in from the right, the
            // right edge, or offset 0 for the default spot. Example: a 400 px screen, centerXBase
            // 250.5 and a 60 px scaled width give leftSnapOffset round(4 − 250.5 + 30) = −216,
            // since Math.round rounds −216.5 up.
            int screenEdgeLeft = Math.round(0 - centerXBase + currentScaledW / 2);
            int screenCenter = Math.round(field_22789 / 2f - centerXBase);
            int rightSnapOffset = Math.round(field_22789 - 4 - centerXBase - currentScaledW / 2);
            int screenEdgeRight = Math.round(field_22789 - centerXBase - currentScaledW / 2);
            int defaultOffset = 0;

            // Targets are checked in this order and the first within 8 px wins, so the default
            // offset applies only when no edge or center target is that close.
            if (Math.abs(newXOffset - leftSnapOffset) < snapThreshold) {
                finalXOffset = leftSnapOffset;
                activeSnapLineX = 4;
            } else if (Math.abs(newXOffset - screenEdgeLeft) < snapThreshold) {
                finalXOffset = screenEdgeLeft;
                activeSnapLineX = 0;
            } else if (Math.abs(newXOffset - screenCenter) < snapThreshold) {
                finalXOffset = screenCenter;
                activeSnapLineX = field_22789 / 2;
            } else if (Math.abs(newXOffset - rightSnapOffset) < snapThreshold) {
                finalXOffset = rightSnapOffset;
                activeSnapLineX = field_22789 - 4;
            } else if (Math.abs(newXOffset - screenEdgeRight) < snapThreshold) {
                finalXOffset = screenEdgeRight;
                activeSnapLineX = field_22789;
            } else if (Math.abs(newXOffset - defaultOffset) < snapThreshold) {
                finalXOffset = defaultOffset;
                activeSnapLineX = Math.round(centerXBase);
            }

            // Vertical snapping
            int finalYOffset = newYOffset;
            activeSnapLineY = -1;

            int topSnapOffset = Math.round(4 - centerYBase + currentScaledH / 2);
            int screenEdgeTop = Math.round(0 - centerYBase + currentScaledH / 2);
            int screenCenterY = Math.round(field_22790 / 2f - centerYBase);
            int bottomSnapOffset = Math.round(field_22790 - 4 - centerYBase - currentScaledH / 2);
            int screenEdgeBottom = Math.round(field_22790 - centerYBase - currentScaledH / 2);

            // Vertical targets mirror the horizontal ones, using the screen height and
            // centerYBase.
            if (Math.abs(newYOffset - topSnapOffset) < snapThreshold) {
                finalYOffset = topSnapOffset;
                activeSnapLineY = 4;
            } else if (Math.abs(newYOffset - screenEdgeTop) < snapThreshold) {
                finalYOffset = screenEdgeTop;
                activeSnapLineY = 0;
            } else if (Math.abs(newYOffset - screenCenterY) < snapThreshold) {
                finalYOffset = screenCenterY;
                activeSnapLineY = field_22790 / 2;
            } else if (Math.abs(newYOffset - bottomSnapOffset) < snapThreshold) {
                finalYOffset = bottomSnapOffset;
                activeSnapLineY = field_22790 - 4;
            } else if (Math.abs(newYOffset - screenEdgeBottom) < snapThreshold) {
                finalYOffset = screenEdgeBottom;
                activeSnapLineY = field_22790;
            } else if (Math.abs(newYOffset - defaultOffset) < snapThreshold) {
                finalYOffset = defaultOffset;
                activeSnapLineY = Math.round(centerYBase);
            }

            // Offsets are only written to the config here; saving waits for the release handler.
            cfg.xOffset = finalXOffset;
            cfg.yOffset = finalYOffset;
            return true;
        }
        return super.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        if (click.method_74245() == 0) {
            // A left release ends both kinds of drag, hides the snap lines and saves, so each move
            // or resize is persisted once at its end.
            dragging = false;
            draggingHandle = false;
            activeHandle = -1;
            activeSnapLineX = -1;
            activeSnapLineY = -1;
            ConfigManager.save();
        }
        return super.method_25406(click);
    }

    @Override
    public void method_25419() {
        // Saves, asks the renderer to rescan so the in-game overlay picks up the new config, then
        // shows the parent screen.
        ConfigManager.save();
        InventoryHudRenderer.forceRescan(); // Refresh the in-game HUD
        field_22787.method_1507(parent);
    }

    private class_1799 getOrCreateStack(String id) {
        // The prefixes potion_, splash_potion_ and lingering_potion_ each choose a base item. The
        // rest of the key is passed to method_60656 and looked up for the potion contents; for
        // "minecraft:potion_swiftness" the remainder is "swiftness". If the lookup finds nothing,
        // the stack is kept without that component.
        return stackCache.computeIfAbsent(id, key -> {
            if (key.startsWith("minecraft:potion_")) {
                class_1799 stack = new class_1799(class_1802.field_8574);
                Optional<class_6880.class_6883<class_1842>> entry =
                        class_7923.field_41179.method_10223(
                                class_2960.method_60656(key.substring("minecraft:potion_".length())));
                if (entry.isPresent()) {
                    stack.method_57379(class_9334.field_49651,
                            new class_1844(entry.get()));
                }
                return stack;
            } else if (key.startsWith("minecraft:splash_potion_")) {
                class_1799 stack = new class_1799(class_1802.field_8436);
                Optional<class_6880.class_6883<class_1842>> entry =
                        class_7923.field_41179.method_10223(
                                class_2960.method_60656(key.substring("minecraft:splash_potion_".length())));
                if (entry.isPresent()) {
                    stack.method_57379(class_9334.field_49651,
                            new class_1844(entry.get()));
                }
                return stack;
            } else if (key.startsWith("minecraft:lingering_potion_")) {
                class_1799 stack = new class_1799(class_1802.field_8150); // Lingering Potion
                Optional<class_6880.class_6883<class_1842>> entry =
                        class_7923.field_41179.method_10223(
                                class_2960.method_60656(key.substring("minecraft:lingering_potion_".length())));
                if (entry.isPresent()) {
                    stack.method_57379(class_9334.field_49651,
                            new class_1844(entry.get()));
                }
                return stack;
            } else {
                // Other keys are parsed as an identifier. A null parse returns
                // class_1799.field_8037, and that result is cached too, so the same bad key is not
                // parsed again.
                class_2960 parsed = class_2960.method_12829(key);
                if (parsed == null) return class_1799.field_8037;
                return new class_1799(class_7923.field_41178.method_63535(parsed));
            }
        });
    }
}
