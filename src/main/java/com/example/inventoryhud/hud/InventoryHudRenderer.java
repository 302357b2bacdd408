/*
 * Draws the tracked-item counts as a row or column of small icon cells on the HUD each frame,
 * fading cells in and out and pulsing or shaking them when a count is at or below its alert
 * threshold. onHudRender compares each slot against a cache of per-slot results and calls
 * TrackedItemScanner only when a slot differs or a rescan was forced. It then advances the fade,
 * count and shake state and sizes each cell with formatCountParts and calculateCellLayout. Last it
 * draws the background, icons and text under one transform pivoting on a fixed screen anchor. The
 * per-instance maps and lastFrameTime persist across frames until clearCaches, while the static
 * lastChangeCount is shared by every instance.
 */
package com.example.inventoryhud.hud;

import com.example.inventoryhud.config.ConfigManager;
import com.example.inventoryhud.config.ModConfig;
import com.example.inventoryhud.inventory.TrackedItemScanner;
import com.example.inventoryhud.ui.InventoryHudEditorScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.class_9779;

public class InventoryHudRenderer implements HudRenderCallback {
    /**
     * Scale applied to the icon drawn at the cell origin; 0.5625 equals ICON_PX / 16, i.e. 9/16.
     */
    private static final float ICON_SCALE = 0.5625F;
    private static final int ICON_PX = 9;

    /**
     * Fade value per key, from 0 to 1; an entry is dropped once it reaches 0 and the key is not
     * visible.
     */
    private final Map<String, Float> itemAlphas = new HashMap<>();
    /**
     * Count each enabled key had on the previous frame; a missing key reads as -1, so the first
     * frame never triggers a shake.
     */
    private final Map<String, Integer> prevCounts = new HashMap<>();
    /**
     * Wall-clock milliseconds at which a key's count crossed down to its threshold; the shake runs
     * for 500 ms from this time.
     */
    private final Map<String, Long> shakeStartTimes = new HashMap<>();
    /**
     * Zero means no previous frame, which makes the next deltaTime 0.
     */
    private long lastFrameTime = 0;

    // Caches
    private Map<String, Integer> cachedCounts = Map.of();
    /**
     * Only -1 and 0 are used: -1 forces a rescan on the next frame, and a scan sets it back to 0.
     */
    private static int lastChangeCount = -1;

    /**
     * Being static, this marks counts stale for every renderer instance, so the next frame rescans
     * even when no slot compares different.
     */
    public static void forceRescan() {
        lastChangeCount = -1;
    }

    /**
     * Icon stacks built by getCachedIcon, one per key, kept until clearCaches; failed lookups are
     * cached too.
     */
    private final Map<String, class_1799> iconCache = new HashMap<>();
    /**
     * Per-slot values from the last comparison; it grows to the inventory size and only
     * clearCaches shrinks it.
     */
    private final List<class_1799> cachedInventory = new ArrayList<>();

    @Override
    public void onHudRender(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // Returning here also freezes the fades, because lastFrameTime is not updated; after a 2 s
        // pause the next deltaTime is 2, and 2 × 5 jumps every fade straight to its target.
        if (client.field_1724 == null || client.field_1687 == null || client.field_1690.field_1842) {
            return;
        }

        ModConfig cfg = ConfigManager.getConfig();

        // The editor screen is exempt, so the HUD stays visible while it is being edited.
        if (cfg.hideInGuis && client.field_1755 != null
                && !(client.field_1755 instanceof InventoryHudEditorScreen)) {
            return;
        }
        if (cfg.hideInCreative && client.field_1724.method_68878()) {
            return;
        }
        if (cfg.hideInSpectator && client.field_1724.method_7325()) {
            return;
        }

        // Inventory change detection
        class_1661 inv = client.field_1724.method_31548();
        // Padding with class_1799.field_8037 keeps get(i) in range; a newly added slot is then
        // compared against that value.
        boolean changed = false;
        // Ensure cached list size matches inventory size
        while (cachedInventory.size() < inv.method_5439()) {
            cachedInventory.add(class_1799.field_8037);
        }

        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 current = inv.method_5438(i);
            class_1799 cached = cachedInventory.get(i);
            // On a mismatch the method_7972 result is stored, and the next frame compares against
            // it.
            if (!class_1799.method_7973(current, cached)) {
                changed = true;
                cachedInventory.set(i, current.method_7972());
            }
        }

        // Scanning only on a change or a forced rescan keeps TrackedItemScanner off most frames;
        // cachedCounts is reused otherwise.
        if (changed || lastChangeCount == -1) {
            cachedCounts = TrackedItemScanner.scan(inv, cfg);
            lastChangeCount = 0;
        }

        Map<String, Integer> counts = this.cachedCounts;

        // Items with a non-zero count or an alert threshold are visible
        List<String> visibleKeys = new ArrayList<>();
        for (String key : cfg.getEnabledTrackedItems()) {
            int count = counts.getOrDefault(key, 0);
            int threshold = cfg.getAlertThreshold(key);
            // A key with an alert threshold stays visible at count 0, so its alert can still be
            // seen.
            if (count > 0 || threshold > 0) {
                visibleKeys.add(key);
            }
        }

        // Animation lifecycle (Fade In / Fade Out)
        long currentTime = System.currentTimeMillis();
        // Seconds since the previous frame; with the fade speed below it sets how far each alpha
        // moves this frame.
        float deltaTime = lastFrameTime == 0 ? 0 : (currentTime - lastFrameTime) / 1000.0f;
        lastFrameTime = currentTime;

        // Collect both already-animated and enabled keys
        Set<String> allKeys = new HashSet<>(itemAlphas.keySet());
        for (String key : cfg.getEnabledTrackedItems()) {
            allKeys.add(key);
        }

        for (String key : allKeys) {
            float currentAlpha = itemAlphas.getOrDefault(key, 0.0f);
            float targetAlpha = visibleKeys.contains(key) ? 1.0f : 0.0f;

            if (currentAlpha != targetAlpha) {
                // A full fade takes 1 / 5 = 0.2 s; at about 60 fps, deltaTime ≈ 0.0167 moves alpha
                // by ≈ 0.083, so it takes about 12 frames.
                float speed = 5.0f;
                if (currentAlpha < targetAlpha) {
                    currentAlpha = Math.min(targetAlpha, currentAlpha + deltaTime * speed);
                } else {
                    currentAlpha = Math.max(targetAlpha, currentAlpha - deltaTime * speed);
                }
                itemAlphas.put(key, currentAlpha);
            }
        }

        // Cleanup fully faded items
        itemAlphas.entrySet().removeIf(entry -> entry.getValue() <= 0.0f && !visibleKeys.contains(entry.getKey()));

        // Tracking changes for shake animations
        for (String key : cfg.getEnabledTrackedItems()) {
            int count = counts.getOrDefault(key, 0);
            int threshold = cfg.getAlertThreshold(key);
            int prevCount = prevCounts.getOrDefault(key, -1);
            // A shake starts only on a downward crossing; with threshold 5, going from 6 to 5
            // triggers it, 5 to 4 does not, and threshold 0 never does.
            if (prevCount != -1 && prevCount > threshold && count <= threshold && threshold > 0) {
                shakeStartTimes.put(key, currentTime);
            }
            prevCounts.put(key, count);
        }

        // ORDERING: Filter out items that are fully hidden (alpha <= 0)
        List<String> renderKeys = new ArrayList<>();
        // Iteration follows cfg.trackedItems, so the draw order is the configured order, and keys
        // outside the enabled list still appear while their alpha is above 0.
        for (String key : cfg.trackedItems) {
            if (itemAlphas.getOrDefault(key, 0.0f) > 0.0f) {
                renderKeys.add(key);
            }
        }

        int n = renderKeys.size();
        // With nothing to draw, neither the background nor the transform is applied.
        if (n == 0)
            return;

        float[] itemX = new float[n];
        float[] itemY = new float[n];

        // --- DYNAMIC LAYOUT CALCULATION ---
        // Calculate bounding boxes for each item
        CellLayout[] layouts = new CellLayout[n];
        // Each cell's bounds are measured from its own icon origin, before the HUD scale is
        // applied.
        for (int i = 0; i < n; i++) {
            String key = renderKeys.get(i);
            int count = counts.getOrDefault(key, 0);
            class_1799 icon = getCachedIcon(key);

            // Get count strings to compute text width
            CountParts parts = formatCountParts(count, icon, cfg.stackFormatting);
            float textWidth = parts.getWidth(client.field_1772);

            layouts[i] = calculateCellLayout(cfg.textPosition, textWidth);
        }

        int gap = 4;
        float totalW, totalH;

        // Any flowDirection other than "HORIZONTAL" gives the vertical layout.
        if ("HORIZONTAL".equals(cfg.flowDirection)) {
            // Calculate max top and bottom extents across all items (default to the 9px
            // icon height)
            float minTop = 0;
            // Starting at 0 and ICON_PX keeps the row at least one icon tall, even if every cell's
            // bounds were smaller.
            float maxBottom = ICON_PX;
            for (int i = 0; i < n; i++) {
                if (layouts[i].topBound < minTop)
                    minTop = layouts[i].topBound;
                if (layouts[i].bottomBound > maxBottom)
                    maxBottom = layouts[i].bottomBound;
            }
            totalH = maxBottom - minTop;

            // Calculate horizontal positions
            float currentX = -layouts[0].leftBound; // Start so leftmost bound is exactly 0
            itemX[0] = currentX;
            itemY[0] = -minTop; // Baseline top bound at 0

            for (int i = 1; i < n; i++) {
                // Add previous item's right bound + gap - current item's left bound
                currentX += (layouts[i - 1].rightBound - layouts[i].leftBound) + gap;
                itemX[i] = currentX;
                itemY[i] = -minTop; // Baseline top bound at 0
            }
            // The first cell's left bound sits at 0, so the last cell's x plus its rightBound is
            // the full width.
            totalW = itemX[n - 1] + layouts[n - 1].rightBound;
        } else {
            // Vertical Layout
            float minLeft = 0;
            float maxRight = ICON_PX;
            for (int i = 0; i < n; i++) {
                if (layouts[i].leftBound < minLeft)
                    minLeft = layouts[i].leftBound;
                if (layouts[i].rightBound > maxRight)
                    maxRight = layouts[i].rightBound;
            }
            // Same as the horizontal case, but on the other axis: a common x for every cell and
            // stacked y positions.
            totalW = maxRight - minLeft;

            // Calculate vertical positions
            float currentY = -layouts[0].topBound; // Start so top bound is exactly 0
            itemX[0] = -minLeft; // Baseline left bound at 0
            itemY[0] = currentY;

            for (int i = 1; i < n; i++) {
                // Add previous item's bottom bound + gap - current item's top bound
                currentY += (layouts[i - 1].bottomBound - layouts[i].topBound) + gap;
                itemX[i] = -minLeft; // Baseline left bound at 0
                itemY[i] = currentY;
            }
            totalH = itemY[n - 1] + layouts[n - 1].bottomBound;
        }

        int screenW = client.method_22683().method_4486();
        int screenH = client.method_22683().method_4502();

        // Calculate Base Anchor center
        float centerXBase = screenW / 2f + 50.5f;
        float centerYBase = screenH - 44f;

        // Calculate top-left of the layout bounding box to center it
        float hudX = centerXBase - totalW / 2f;
        float hudY = centerYBase - totalH / 2f;

        // --- BACKGROUND RENDERING ---
        if (cfg.showBackground) {
            // Background opacity follows the most visible cell, so it fades out with the last
            // remaining item.
            float maxAlpha = 0.0f;
            for (String key : renderKeys) {
                float alpha = itemAlphas.getOrDefault(key, 0.0f);
                if (alpha > maxAlpha)
                    maxAlpha = alpha;
            }

            // Background max transparency 128/255 (50%)
            int alphaInt = Math.max(0, Math.min(255, (int) (maxAlpha * 128)));

            // Subtle border, max alpha 48/255
            int borderAlphaInt = Math.max(0, Math.min(255, (int) (maxAlpha * 48)));

            // The fade alpha goes in the top byte, with a fixed dark RGB below it.
            int bgFill = (alphaInt << 24) | 0x101015;
            int borderColor = (borderAlphaInt << 24) | 0xFFFFFF;

            // Rectangle bounds around layout bounding box with a padding of 4 pixels
            int left = Math.round(hudX - 4f);
            int right = Math.round(hudX + totalW + 4f);
            int top = Math.round(hudY - 4f);
            int bottom = Math.round(hudY + totalH + 4f);

            // Render background
            context.method_51448().pushMatrix();

            // Apply transformations: translate to Base Anchor + Offset, scale, translate
            // back
            float targetCenterX = centerXBase + cfg.xOffset;
            float targetCenterY = centerYBase + cfg.yOffset;
            // Together these three steps map a point p to target + hudScale × (p − anchor):
            // scaling pivots on the anchor, and xOffset and yOffset stay in unscaled screen units.
            context.method_51448().translate(targetCenterX, targetCenterY);
            context.method_51448().scale(cfg.hudScale, cfg.hudScale);
            context.method_51448().translate(-centerXBase, -centerYBase);

            // Fill background
            context.method_25294(left, top, right, bottom, bgFill);

            // Subtle outlines (1 pixel border)
            // Top border
            context.method_25294(left, top, right, top + 1, borderColor);
            // Bottom border
            context.method_25294(left, bottom - 1, right, bottom, borderColor);
            // Left border
            context.method_25294(left, top + 1, left + 1, bottom - 1, borderColor);
            // Right border
            context.method_25294(right - 1, top + 1, right, bottom - 1, borderColor);

            context.method_51448().popMatrix();
        }

        // The same transform is set up again for the items, because the background's matrix was
        // popped.
        context.method_51448().pushMatrix();

        // Apply transformations for items
        float targetCenterX = centerXBase + cfg.xOffset;
        float targetCenterY = centerYBase + cfg.yOffset;
        context.method_51448().translate(targetCenterX, targetCenterY);
        context.method_51448().scale(cfg.hudScale, cfg.hudScale);
        context.method_51448().translate(-centerXBase, -centerYBase);

        for (int i = 0; i < n; i++) {
            String key = renderKeys.get(i);
            float alphaVal = itemAlphas.getOrDefault(key, 1.0f);

            if (alphaVal <= 0.0f) {
                continue; // Skip rendering completely invisible items
            }

            // Coords relative to layout top-left corner
            int renderX = Math.round(hudX + itemX[i]);
            int renderY = Math.round(hudY + itemY[i]);

            int count = counts.getOrDefault(key, 0);
            int threshold = cfg.getAlertThreshold(key);
            // Alerting needs a positive threshold; with threshold 3, counts 0 through 3 alert.
            boolean shouldAlert = threshold > 0 && count <= threshold;

            long time = System.currentTimeMillis();
            // A full pulse cycle takes 800 ms, because sin(t·π/400) repeats every 800 ms.
            float pulse = (float) (Math.sin(time * Math.PI / 400.0) + 1.0) / 2.0f; // 0.0 to 1.0

            float shakeX = 0, shakeY = 0;
            // Intensity falls linearly from 1 to 0 over 500 ms, giving a random offset of up to
            // ±1.5 units per axis; a key that never shook reads a start time of 0, so elapsed is
            // far past 500.
            if (cfg.enableShake) {
                long shakeStart = shakeStartTimes.getOrDefault(key, 0L);
                long elapsed = currentTime - shakeStart;
                long shakeDuration = 500;
                if (elapsed < shakeDuration) {
                    float intensity = 1.0f - (float) elapsed / shakeDuration;
                    shakeX = (float) (Math.random() * 2.0 - 1.0) * 1.5f * intensity;
                    shakeY = (float) (Math.random() * 2.0 - 1.0) * 1.5f * intensity;
                }
            }

            context.method_51448().pushMatrix();
            // Shift slot position
            context.method_51448().translate(renderX + shakeX, renderY + shakeY);

            int iconOffsetX = Math.round(layouts[i].iconOffsetX);
            int iconOffsetY = Math.round(layouts[i].iconOffsetY);

            // 1. Slot Highlight
            if (shouldAlert) {
                // Base alpha 21, pulsing up to 90
                int glowAlpha = (int) ((21 + pulse * 69) * alphaVal);
                int redColor = (glowAlpha << 24) | 0xFF0000;
                // Glow extends 1px around the icon area
                context.method_25294(iconOffsetX - 1, iconOffsetY - 1, iconOffsetX + ICON_PX + 1, iconOffsetY + ICON_PX + 1,
                        redColor);
            }

            // 2. Item Icon
            class_1799 icon = getCachedIcon(key);
            if (!icon.method_7960()) {
                context.method_51448().pushMatrix();
                context.method_51448().translate(iconOffsetX, iconOffsetY);

                float scale = ICON_SCALE;
                if (shouldAlert) {
                    // Pulsing icon: scale varies by up to 7.5% around the base scale
                    scale *= (1.0f + (pulse - 0.5f) * 0.15f);
                    // Shift to keep centered in the 9x9 slot
                    float offset = (ICON_PX - ICON_PX * (scale / ICON_SCALE)) / 2f;
                    context.method_51448().translate(offset, offset);
                }
                context.method_51448().scale(scale, scale);

                context.method_51427(icon, 0, 0);
                context.method_51448().popMatrix();
            }

            // Item Count Parts
            CountParts parts = formatCountParts(count, icon, cfg.stackFormatting);

            int countColor;
            if (shouldAlert) {
                // Count 0 is solid red; above 0, green and blue fall together, so the text pulses
                // between white at pulse 0 and red at pulse 1; the alpha byte is replaced in
                // drawCompositeText.
                if (count == 0) {
                    countColor = 0xFFFF0000;
                } else {
                    int greenVal = (int) (255 * (1.0f - pulse));
                    int blueVal = (int) (255 * (1.0f - pulse));
                    countColor = 0xFF0000 | (greenVal << 8) | blueVal;
                }
            } else {
                countColor = 0xFFFFFFFF;
            }

            // textX and textY are in half-scale units, which matches the 0.5 scale pushed just
            // below.
            int textX = Math.round(layouts[i].textX);
            int textY = Math.round(layouts[i].textY);

            context.method_51448().pushMatrix();
            context.method_51448().scale(0.5f, 0.5f);
            drawCompositeText(context, client.field_1772, parts.base, parts.exponent, parts.remainder, textX, textY,
                    countColor, alphaVal,
                    cfg.textOutline);
            context.method_51448().popMatrix();

            context.method_51448().popMatrix();
        }
        context.method_51448().popMatrix();
    }

    /**
     * Bounds are in cell units measured from the icon origin and may be negative; textX and textY
     * are in the half-scale text space.
     */
    public static class CellLayout {
        public float leftBound;
        public float rightBound;
        public float topBound;
        public float bottomBound;

        public float iconOffsetX;
        public float iconOffsetY;
        public float textX;
        public float textY;
    }

    /**
     * textWidth is in font units, and text is drawn at half scale, so its screen extent is
     * textWidth × 0.5; an unknown textPosition puts the text at 0,0 with bounds covering only the
     * icon.
     */
    public static CellLayout calculateCellLayout(String textPosition, float textWidth) {
        CellLayout layout = new CellLayout();
        // Icon is 9x9
        layout.leftBound = 0;
        layout.rightBound = ICON_PX;
        layout.topBound = 0;
        layout.bottomBound = ICON_PX;
        layout.iconOffsetX = 0;
        layout.iconOffsetY = 0;

        // Text is drawn at half scale, so text coordinates are halved to get screen bounds.

        switch (textPosition) {
            case "ABOVE" -> {
                layout.iconOffsetY = 3;
                // Centers the text over 18 half-scale units, which is the icon's 9 screen units;
                // width 12 gives textX 3, a screen span of 1.5 to 7.5, and no change to the
                // bounds.
                float textXCentered = (18 - textWidth) / 2f;
                layout.textX = textXCentered;
                layout.textY = 1;
                float txScreen = textXCentered * 0.5f;
                float twScreen = textWidth * 0.5f;
                layout.leftBound = Math.min(0, txScreen);
                layout.rightBound = Math.max(ICON_PX, txScreen + twScreen);
                layout.topBound = -2.5f;
                layout.bottomBound = ICON_PX;
            }
            case "BELOW" -> {
                layout.iconOffsetY = 0;
                // textY 20 is 10 screen units, just under the 9-unit icon, which is why
                // bottomBound grows to 14.5.
                float textXCenteredBelow = (18 - textWidth) / 2f;
                layout.textX = textXCenteredBelow;
                layout.textY = 20;
                float txScreenBelow = textXCenteredBelow * 0.5f;
                float twScreenBelow = textWidth * 0.5f;
                layout.leftBound = Math.min(0, txScreenBelow);
                layout.rightBound = Math.max(ICON_PX, txScreenBelow + twScreenBelow);
                layout.topBound = 0;
                layout.bottomBound = 14.5f;
            }
            case "OVERLAY" -> {
                // Right-aligns the text to half-scale x 20, which is screen x 10; width 12 gives
                // textX 8 and a screen span of 4 to 10, and wider text pushes leftBound below 0.
                layout.textX = 18 - textWidth + 2;
                layout.textY = 11;
                float textWScreen = textWidth * 0.5f;
                layout.leftBound = Math.min(0, 10f - textWScreen);
                layout.rightBound = 10f;
                layout.topBound = 0;
                layout.bottomBound = 10;
            }
            case "BESIDE" -> {
                // Text starts at screen x 11, 2 units right of the icon, so the right bound is 11
                // plus half the text width.
                layout.textX = 22;
                layout.textY = 5;
                layout.leftBound = 0;
                layout.rightBound = 11.0f + textWidth * 0.5f;
                layout.topBound = 0;
                layout.bottomBound = ICON_PX;
            }
            default -> {
            }
        }
        return layout;
    }

    /**
     * base is the main number, exponent is a stack count drawn small and raised, and remainder is
     * a "+n" suffix; an empty part is not drawn.
     */
    public record CountParts(String base, String exponent, String remainder) {
        public int getWidth(class_327 renderer) {
            int baseWidth = renderer.method_1727(base);
            // Widths follow drawCompositeText's layout: the exponent takes 0.75 of its width plus
            // 2 units, and the remainder follows it.
            float exponentWidth = exponent.isEmpty() ? 0 : (renderer.method_1727(exponent) * 0.75f + 2);
            float remainderWidth = remainder.isEmpty() ? 0 : renderer.method_1727(remainder);
            return Math.round(baseWidth + exponentWidth + remainderWidth);
        }
    }

    /**
     * Worked results with a method_7914 of 64: 63 gives "63"; 64 gives "64"; 128 gives
     * "64","2",""; 130 gives "64","2","+2"; count 1 gives no text at all, and 0 gives "0".
     */
    public static CountParts formatCountParts(int count, class_1799 stack, boolean mcStyle) {
        if (count == 1) {
            return new CountParts("", "", "");
        }

        if (!mcStyle || stack.method_7960()) {
            return new CountParts(Integer.toString(count), "", "");
        }

        int maxStackSize = stack.method_7914();
        if (maxStackSize <= 1 || count < maxStackSize) {
            return new CountParts(Integer.toString(count), "", "");
        }

        int stacks = count / maxStackSize;
        int remainder = count % maxStackSize;

        if (stacks == 1 && remainder == 0) {
            return new CountParts(Integer.toString(maxStackSize), "", "");
        }

        String exponent = Integer.toString(stacks);
        String remainderStr = remainder > 0 ? ("+" + remainder) : "";

        return new CountParts(Integer.toString(maxStackSize), exponent, remainderStr);
    }

    public static void drawCompositeText(class_332 context, class_327 renderer,
            String base, String exponent, String remainder,
            int x, int y, int color, float alpha, boolean outlineEnabled) {
        // Only the RGB of color is kept; the fade supplies the alpha, clamped to 0 to 255.
        int alphaInt = Math.max(0, Math.min(255, (int) (alpha * 255)));
        int alphaHex = alphaInt << 24;

        // Main text color with the fade alpha applied
        int finalColor = (color & 0x00FFFFFF) | alphaHex;
        // The outline color has alpha only, with RGB 0.
        int outlineColor = alphaHex;

        // Segment widths used to position the exponent and remainder
        int baseWidth = renderer.method_1727(base);
        float exponentWidth = exponent.isEmpty() ? 0 : (renderer.method_1727(exponent) * 0.75f + 2);

        // Outlines are four copies offset by one unit, drawn first so the main text covers them;
        // the built-in shadow is used only when outlines are off.
        if (outlineEnabled) {
            // Manual outline rendering (4 directions offset) for the base text
            context.method_51433(renderer, base, x - 1, y, outlineColor, false);
            context.method_51433(renderer, base, x + 1, y, outlineColor, false);
            context.method_51433(renderer, base, x, y - 1, outlineColor, false);
            context.method_51433(renderer, base, x, y + 1, outlineColor, false);

            // Manual outline rendering for exponent
            if (!exponent.isEmpty()) {
                context.method_51448().pushMatrix();
                // The exponent sits 1 unit after the base and 4 units up, at 0.75 scale.
                context.method_51448().translate(x + baseWidth + 1f, y - 4f);
                context.method_51448().scale(0.75f, 0.75f);

                context.method_51433(renderer, exponent, -1, 0, outlineColor, false);
                context.method_51433(renderer, exponent, 1, 0, outlineColor, false);
                context.method_51433(renderer, exponent, 0, -1, outlineColor, false);
                context.method_51433(renderer, exponent, 0, 1, outlineColor, false);

                context.method_51448().popMatrix();
            }

            // Manual outline rendering for remainder
            if (!remainder.isEmpty()) {
                // Rounded so the remainder lands on a whole unit after the base and exponent.
                int rx = Math.round(x + baseWidth + exponentWidth);
                context.method_51433(renderer, remainder, rx - 1, y, outlineColor, false);
                context.method_51433(renderer, remainder, rx + 1, y, outlineColor, false);
                context.method_51433(renderer, remainder, rx, y - 1, outlineColor, false);
                context.method_51433(renderer, remainder, rx, y + 1, outlineColor, false);
            }
        }

        // Base Text (shadow only if outline is disabled)
        context.method_51433(renderer, base, x, y, finalColor, !outlineEnabled);

        // Exponent Text
        if (!exponent.isEmpty()) {
            context.method_51448().pushMatrix();
            context.method_51448().translate(x + baseWidth + 1f, y - 4f);
            context.method_51448().scale(0.75f, 0.75f);

            context.method_51433(renderer, exponent, 0, 0, finalColor, !outlineEnabled);

            context.method_51448().popMatrix();
        }

        // Remainder Text
        if (!remainder.isEmpty()) {
            int rx = Math.round(x + baseWidth + exponentWidth);
            context.method_51433(renderer, remainder, rx, y, finalColor, !outlineEnabled);
        }
    }

    /**
     * Potion keys strip their prefix, whose length is 17, 24 or 27 characters, and look the rest
     * up in class_7923.field_41179; if found, it is attached via field_49651, otherwise the plain
     * stack is returned. Other keys are parsed with method_12829, and a null result gives
     * field_8037.
     */
    private class_1799 getCachedIcon(String key) {
        return iconCache.computeIfAbsent(key, k -> {
            if (k.startsWith("minecraft:potion_")) {
                class_1799 stack = new class_1799(class_1802.field_8574);
                Optional<class_6880.class_6883<class_1842>> entry = class_7923.field_41179
                        .method_10223(class_2960.method_60656(k.substring(17)));
                if (entry.isPresent()) {
                    stack.method_57379(class_9334.field_49651, new class_1844(entry.get()));
                }
                return stack;
            } else if (k.startsWith("minecraft:splash_potion_")) {
                class_1799 stack = new class_1799(class_1802.field_8436);
                Optional<class_6880.class_6883<class_1842>> entry = class_7923.field_41179
                        .method_10223(class_2960.method_60656(k.substring(24)));
                if (entry.isPresent()) {
                    stack.method_57379(class_9334.field_49651, new class_1844(entry.get()));
                }
                return stack;
            } else if (k.startsWith("minecraft:lingering_potion_")) {
                class_1799 stack = new class_1799(class_1802.field_8150);
                Optional<class_6880.class_6883<class_1842>> entry = class_7923.field_41179
                        .method_10223(class_2960.method_60656(k.substring(27)));
                if (entry.isPresent()) {
                    stack.method_57379(class_9334.field_49651, new class_1844(entry.get()));
                }
                return stack;
            } else {
                class_2960 id = class_2960.method_12829(k);
                return id != null ? new class_1799(class_7923.field_41178.method_63535(id)) : class_1799.field_8037;
            }
        });
    }

    /**
     * After this the next frame rescans, and every fade restarts from 0 with a deltaTime of 0.
     */
    public void clearCaches() {
        iconCache.clear();
        cachedCounts = Map.of();
        lastChangeCount = -1;
        cachedInventory.clear();
        itemAlphas.clear();
        prevCounts.clear();
        shakeStartTimes.clear();
        lastFrameTime = 0;
    }
}
