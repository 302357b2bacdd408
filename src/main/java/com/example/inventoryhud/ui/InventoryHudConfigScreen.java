/*
 * Settings screen for choosing which items and potion variants the HUD tracks, plus their order,
 * on/off state and low-count warning thresholds, with mode toggles and links to two further
 * screens. method_25426 lays out widgets from the current config. method_25394 draws names, icons,
 * scroll hints and the search dropdown. method_25402 hit-tests the dropdown and warning buttons
 * itself, using the same geometry as layout and drawing. Each change saves the config and calls
 * rebuildScreen so that labels and per-row captured indices match the list; scrollOffset and
 * stackCache are fields, so they outlive those rebuilds.
 */
package com.example.inventoryhud.ui;

import com.example.inventoryhud.config.ConfigManager;
import com.example.inventoryhud.config.ModConfig;
import com.example.inventoryhud.hud.InventoryHudRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1109;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6880;
import net.minecraft.class_7919;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

public class InventoryHudConfigScreen extends class_437 {
    /**
     * The screen reopened by method_25419; the editor and customization screens receive this
     * screen as their parent instead.
     */
    private final class_437 parent;
    private class_342 itemInput;
    /**
     * Filled by updateSuggestions with at most MAX_SUGGESTIONS ids. The render and click code both
     * read it, and both place row i at the same y.
     */
    private final List<String> suggestions = new ArrayList<>();
    /**
     * Display stacks keyed by tracked or suggested id, built once per id and kept for the screen's
     * lifetime, empty results included, so drawing each frame allocates no new stacks.
     */
    private final Map<String, class_1799> stackCache = new HashMap<>();

    private static final int ROW_HEIGHT = 22;
    private static final int SUGGESTION_ROW_HEIGHT = 18;
    private static final int MAX_SUGGESTIONS = 6;
    private static final int LIST_WIDTH = 260;

    /**
     * Index into trackedItems of the first visible row. It is clamped in method_25426 and changed
     * one row at a time by mouse scrolling.
     */
    private int scrollOffset = 0;

    private int itemsStartY() {
        // The last control row ends at 111 + 20 = 131, and the list header is drawn 12 pixels
        // above this value, at 136.
        return 148;
    }

    private int maxVisibleRows() {
        // Subtracts the Done button band (30), the list top and 10 pixels of padding, then divides
        // by row height. Example: height 480 gives 480 - 30 - 148 - 10 = 292, and 292 / 22 = 13
        // rows; very short windows still get 1 row.
        int availableHeight = this.field_22790 - 30 - itemsStartY() - 10;
        return Math.max(1, availableHeight / ROW_HEIGHT);
    }

    public InventoryHudConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Inventory HUD Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        ModConfig cfg = ConfigManager.getConfig();
        int centerX = this.field_22789 / 2;
        int leftX = centerX - (LIST_WIDTH / 2);

        int totalItems = cfg.trackedItems.size();
        int maxVisible = maxVisibleRows();
        // Clamps after items are removed or the window shrinks. Example: 20 items with 13 visible
        // allow offsets 0 to 7; with 10 items and 13 visible the offset is forced to 0.
        int maxScroll = Math.max(0, totalItems - maxVisible);
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
        }

        itemInput = new class_342(this.field_22793, leftX, 40, LIST_WIDTH, 20, class_2561.method_43470("item"));
        itemInput.method_1880(256);
        itemInput.method_47404(class_2561.method_43470("Search items & potions..."));
        itemInput.method_1863(this::updateSuggestions);
        this.method_37063(itemInput);
        // Runs the responder once with the new field's text, so suggestions left in the list from
        // before a rebuild are recomputed rather than kept.
        updateSuggestions(itemInput.method_1882());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Edit HUD Position & Scale"), b -> {
            this.field_22787.method_1507(new InventoryHudEditorScreen(this));
        }).method_46434(leftX, 65, LIST_WIDTH, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Open the visual HUD editor to position and scale the display.")))
                .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470(cfg.hideInCreative ? "Creative: Hide" : "Creative: Show"), b -> {
            cfg.hideInCreative = !cfg.hideInCreative;
            ConfigManager.save();
            rebuildScreen();
        }).method_46434(leftX, 88, 128, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Toggle whether the HUD display is hidden when in Creative mode.")))
                .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470(cfg.hideInSpectator ? "Spectator: Hide" : "Spectator: Show"), b -> {
            cfg.hideInSpectator = !cfg.hideInSpectator;
            ConfigManager.save();
            rebuildScreen();
        }).method_46434(leftX + 128 + 4, 88, 128, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Toggle whether the HUD display is hidden when in Spectator mode.")))
                .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("More Options..."), b -> {
            this.field_22787.method_1507(new InventoryHudCustomizationScreen(this));
        }).method_46434(leftX, 111, LIST_WIDTH, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Configure advanced layout options, warnings, outline, background, and more.")))
                .method_46431());

        List<String> items = cfg.trackedItems;
        int startY = itemsStartY();

        // Each visible row gets five widgets measured from the list's right edge: warning at -150
        // (54 wide), ON/OFF at -92, up at -58, down at -40 and remove at -22. That leaves the left
        // 110 pixels for the icon and name that method_25394 draws.
        for (int i = 0; i < maxVisible && (i + scrollOffset) < items.size(); i++) {
            String id = items.get(i + scrollOffset);
            int y = startY + i * ROW_HEIGHT;

            boolean enabled = cfg.isTrackedItemEnabled(id);
            
            // The absolute index is captured by the up and down actions. It is only valid until
            // the list changes, which is why every change rebuilds the screen.
            int itemIndex = i + scrollOffset;

            int threshold = cfg.getAlertThreshold(id);
            // A threshold of 0 or less reads as off; positive values show the count at or below
            // which the warning fires.
            String alertText = threshold <= 0 ? "Warn: Off" : "Warn: <=" + threshold;
            // This action is empty because method_25402 matches this same rectangle before widgets
            // see the click. Moving or resizing the button means updating those numbers there too.
            this.method_37063(class_4185.method_46430(class_2561.method_43470(alertText), b -> {
                // Interactions are handled in method_25402 to support left/right click
            }).method_46434(leftX + LIST_WIDTH - 150, y + 1, 54, 16)
                    .method_46436(class_7919.method_47407(class_2561.method_43470("Alert threshold. Warning triggers when item count is <= threshold.\nLeft-Click: +1  |  Shift+Left-Click: +10\nRight-Click: -1  |  Shift+Right-Click: -10\nSet to 0 to disable alerts.")))
                    .method_46431());

            // The action captures the id string, not the index, so toggling and removing act on
            // the id.
            class_4185 toggleButton = class_4185.method_46430(class_2561.method_43470(enabled ? "ON" : "OFF"), b -> {
                cfg.toggleTrackedItem(id);
                ConfigManager.save();
                rebuildScreen();
            }).method_46434(leftX + LIST_WIDTH - 92, y + 1, 30, 16)
                    .method_46436(class_7919.method_47407(class_2561.method_43470("Toggle display tracking for this item.")))
                    .method_46431();
            this.method_37063(toggleButton);

            class_4185 upButton = class_4185.method_46430(class_2561.method_43470("▲"), b -> {
                if (itemIndex > 0) {
                    String current = cfg.trackedItems.get(itemIndex);
                    // Swaps the item with its predecessor in place; the list size is unchanged.
                    cfg.trackedItems.set(itemIndex, cfg.trackedItems.get(itemIndex - 1));
                    cfg.trackedItems.set(itemIndex - 1, current);
                    ConfigManager.save();
                    rebuildScreen();
                }
            }).method_46434(leftX + LIST_WIDTH - 58, y + 1, 16, 16)
                    .method_46436(class_7919.method_47407(class_2561.method_43470("Move item up in the HUD list.")))
                    .method_46431();
            // Deactivated on the first item. The guard inside the action repeats the same bound.
            upButton.field_22763 = itemIndex > 0;
            this.method_37063(upButton);

            class_4185 downButton = class_4185.method_46430(class_2561.method_43470("▼"), b -> {
                if (itemIndex < cfg.trackedItems.size() - 1) {
                    String current = cfg.trackedItems.get(itemIndex);
                    cfg.trackedItems.set(itemIndex, cfg.trackedItems.get(itemIndex + 1));
                    cfg.trackedItems.set(itemIndex + 1, current);
                    ConfigManager.save();
                    rebuildScreen();
                }
            }).method_46434(leftX + LIST_WIDTH - 40, y + 1, 16, 16)
                    .method_46436(class_7919.method_47407(class_2561.method_43470("Move item down in the HUD list.")))
                    .method_46431();
            // Deactivated on the last item, mirroring the up button.
            downButton.field_22763 = itemIndex < cfg.trackedItems.size() - 1;
            this.method_37063(downButton);

            class_4185 removeButton = class_4185.method_46430(class_2561.method_43470("-"), b -> {
                cfg.removeTrackedItem(id);
                ConfigManager.save();
                rebuildScreen();
            }).method_46434(leftX + LIST_WIDTH - 22, y + 1, 22, 16)
                    .method_46436(class_7919.method_47407(class_2561.method_43470("Remove this item from the tracking list.")))
                    .method_46431();
            this.method_37063(removeButton);
        }

        // Done goes through method_25419, which saves, triggers a HUD rescan and returns to the
        // parent.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419())
                .method_46434(centerX - 55, this.field_22790 - 30, 110, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43470("Save configurations and return to game.")))
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // A translucent dark fill is drawn before super so the widgets appear on top of it.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xB0000000);
        super.method_25394(context, mouseX, mouseY, delta);

        int centerX = this.field_22789 / 2;
        int leftX = centerX - (LIST_WIDTH / 2);
        context.method_27534(this.field_22793, class_2561.method_43470("Inventory HUD Settings"), centerX, 16, 0xFFFFFFFF);
        context.method_27534(this.field_22793, class_2561.method_43470("Type item name to add. Click Alert button to change threshold."), centerX, 28, 0xFF999999);

        // The list is read from the config each frame rather than from a copy, so it matches what
        // method_25426 laid out until the next rebuild.
        List<String> items = ConfigManager.getConfig().trackedItems;
        int maxVisible = maxVisibleRows();
        if (!items.isEmpty()) {
            String header = "Current Items";
            if (items.size() > maxVisible) {
                // Example: 20 items, 13 visible, offset 3 gives "Current Items (4-16 / 20)"; the
                // Math.min keeps the upper bound within the list near its end.
                header += " (" + (scrollOffset + 1) + "-" + Math.min(scrollOffset + maxVisible, items.size()) + " / " + items.size() + ")";
            }
            context.method_27535(this.field_22793, class_2561.method_43470(header), leftX, itemsStartY() - 12, 0xFFA8E0FF);
        }

        int startY = itemsStartY();

        for (int i = 0; i < maxVisible && (i + scrollOffset) < items.size(); i++) {
            String id = items.get(i + scrollOffset);
            int y = startY + i * ROW_HEIGHT;
            class_1799 stack = getOrCreateStack(id);
            if (!stack.method_7960()) {
                context.method_51427(stack, leftX, y);
                String displayName = stack.method_7964().getString();
                // The icon takes 20 pixels, so 20 + 86 stays left of the warning button at 110.
                // Names are cut to 8 pixels less than the limit and then given "...".
                int maxNameWidth = 86;
                if (this.field_22793.method_1727(displayName) > maxNameWidth) {
                    displayName = this.field_22793.method_27523(displayName, maxNameWidth - 8) + "...";
                }
                context.method_27535(this.field_22793, class_2561.method_43470(displayName), leftX + 20, y + 4, 0xFFCFCFCF);
            } else {
                String displayName = id;
                // Without an icon the raw id starts at leftX and may use up to 106 pixels.
                int maxNameWidth = 106;
                if (this.field_22793.method_1727(displayName) > maxNameWidth) {
                    displayName = this.field_22793.method_27523(displayName, maxNameWidth - 8) + "...";
                }
                context.method_27535(this.field_22793, class_2561.method_43470(displayName), leftX, y + 4, 0xFF999999);
            }
        }
        if (scrollOffset > 0) {
            // Shown on the header line when rows above are hidden.
            context.method_27534(this.field_22793, class_2561.method_43470("▲"), centerX, itemsStartY() - 12, 0xFF888888);
        }
        if (scrollOffset + maxVisible < items.size()) {
            // Placed just below the last visible row when rows below are hidden.
            int bottomY = startY + maxVisible * ROW_HEIGHT;
            context.method_27534(this.field_22793, class_2561.method_43470("▼"), centerX, bottomY, 0xFF888888);
        }

        // Drawn last so it overlays the buttons and rows beneath it; method_25402 likewise
        // consumes left clicks on its rows before those widgets can.
        renderSuggestionDropdown(context, mouseX, mouseY, leftX);
    }

    private void renderSuggestionDropdown(class_332 context, int mouseX, int mouseY, int leftX) {
        if (suggestions.isEmpty()) return;

        int dropdownX = leftX;
        // Sits 2 pixels below the search field at y 40 with height 20. method_25402 repeats this
        // value.
        int dropdownY = 40 + 20 + 2;
        int dropdownW = LIST_WIDTH;
        // Example: 6 suggestions give 6 * 18 + 4 = 112 pixels, spanning y 62 to 174 and covering
        // the buttons and first list rows.
        int dropdownH = suggestions.size() * SUGGESTION_ROW_HEIGHT + 4;

        context.method_25294(dropdownX, dropdownY, dropdownX + dropdownW, dropdownY + dropdownH, 0xE0101018);
        
        // Draws four 1-pixel border strips in the order top, bottom, left, right.
        context.method_25294(dropdownX, dropdownY, dropdownX + dropdownW, dropdownY + 1, 0xFF3A3A50);
        context.method_25294(dropdownX, dropdownY + dropdownH - 1, dropdownX + dropdownW, dropdownY + dropdownH, 0xFF3A3A50);
        context.method_25294(dropdownX, dropdownY, dropdownX + 1, dropdownY + dropdownH, 0xFF3A3A50);
        context.method_25294(dropdownX + dropdownW - 1, dropdownY, dropdownX + dropdownW, dropdownY + dropdownH, 0xFF3A3A50);

        for (int i = 0; i < suggestions.size(); i++) {
            String suggestionId = suggestions.get(i);
            int rowY = dropdownY + 2 + i * SUGGESTION_ROW_HEIGHT;

            // Uses half-open ranges, the same bounds the click handler tests, so the highlighted
            // row is the one a click selects.
            boolean hovered = mouseX >= dropdownX && mouseX < dropdownX + dropdownW &&
                              mouseY >= rowY && mouseY < rowY + SUGGESTION_ROW_HEIGHT;
            if (hovered) {
                context.method_25294(dropdownX + 1, rowY, dropdownX + dropdownW - 1, rowY + SUGGESTION_ROW_HEIGHT, 0x40FFFFFF);
            }

            class_1799 stack = getOrCreateStack(suggestionId);
            if (!stack.method_7960()) {
                context.method_51427(stack, dropdownX + 2, rowY);
            }

            String label;
            if (!stack.method_7960()) {
                label = stack.method_7964().getString();
            } else {
                class_2960 parsed = class_2960.method_12829(suggestionId);
                // Example: "minecraft:iron_block" gives "iron block", then "Iron Block";
                // unparseable ids are capitalized as typed.
                label = parsed != null ? parsed.method_12832().replace('_', ' ') : suggestionId;
                label = capitalizeWords(label);
            }
            int textColor = hovered ? 0xFFFFFFFF : 0xFFB0C4DE;
            context.method_27535(this.field_22793, class_2561.method_43470(label), dropdownX + 22, rowY + 4, textColor);
        }
    }

    @Override
    public void method_25419() {
        // Saves and forces a HUD rescan so changes to the tracked list show in the counts before
        // returning to the parent.
        ConfigManager.save();
        InventoryHudRenderer.forceRescan();
        this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mx = click.comp_4798();
        double my = click.comp_4799();

        // Only button 0 selects a suggestion. The chosen id replaces the field text and is added
        // at once, just as if it had been typed and confirmed.
        if (click.method_74245() == 0 && !suggestions.isEmpty()) {
            int leftX = this.field_22789 / 2 - LIST_WIDTH / 2;
            int dropdownY = 40 + 20 + 2;

            for (int i = 0; i < suggestions.size(); i++) {
                int rowY = dropdownY + 2 + i * SUGGESTION_ROW_HEIGHT;
                if (mx >= leftX && mx < leftX + LIST_WIDTH &&
                    my >= rowY && my < rowY + SUGGESTION_ROW_HEIGHT) {
                    itemInput.method_1852(suggestions.get(i));
                    addCurrentInput();
                    // Returning here stops the click from reaching any widget lying under the
                    // dropdown.
                    return true;
                }
            }
        }

        // Buttons 0 and 1 are both handled, because the warning button needs right clicks, which
        // the button widget's own action does not receive.
        if (click.method_74245() == 0 || click.method_74245() == 1) {
            ModConfig cfg = ConfigManager.getConfig();
            int centerX = this.field_22789 / 2;
            int leftX = centerX - (LIST_WIDTH / 2);
            int startY = itemsStartY();
            int maxVisible = maxVisibleRows();
            List<String> items = cfg.trackedItems;
            
            for (int i = 0; i < maxVisible && (i + scrollOffset) < items.size(); i++) {
                String id = items.get(i + scrollOffset);
                int y = startY + i * ROW_HEIGHT;
                
                int btnX = leftX + LIST_WIDTH - 150;
                int btnY = y + 1;
                int btnWidth = 54;
                int btnHeight = 16;
                
                // Tests the same rectangle method_25426 gave the warning button, for each visible
                // row.
                if (mx >= btnX && mx < btnX + btnWidth && my >= btnY && my < btnY + btnHeight) {
                    int current = cfg.getAlertThreshold(id);
                    boolean isRight = click.method_74245() == 1;
                    // 340 / 344: left and right shift
                    boolean isShift = class_3675.method_15987(this.field_22787.method_22683(), 340) ||
                                      class_3675.method_15987(this.field_22787.method_22683(), 344);
                    int amount = isShift ? 10 : 1;
                    // Right click subtracts with a floor of 0, and left click adds with no upper
                    // limit. Example: threshold 5 with Shift and right click gives max(0, 5 - 10)
                    // = 0, shown as "Warn: Off".
                    int next = isRight ? Math.max(0, current - amount) : (current + amount);
                    cfg.setAlertThreshold(id, next);
                    ConfigManager.save();
                    this.field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
                    rebuildScreen();
                    // Consumes the click so super does not also dispatch it to the warning button.
                    return true;
                }
            }
        }

        // Clicks outside the dropdown and warning buttons fall through to the normal widget
        // dispatch.
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int totalItems = ConfigManager.getConfig().trackedItems.size();
        int maxVisible = maxVisibleRows();
        int maxScroll = Math.max(0, totalItems - maxVisible);

        // Negative vertical amounts scroll down. Each event moves one row whatever its magnitude,
        // clamped to 0 through maxScroll.
        if (verticalAmount < 0) {
            scrollOffset = Math.min(scrollOffset + 1, maxScroll);
        } else if (verticalAmount > 0) {
            scrollOffset = Math.max(scrollOffset - 1, 0);
        }
        // Rebuilds even when the offset did not change, and always reports the scroll as handled.
        rebuildScreen();
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // When method_74230 reports true for the key event, the field text is added as a tracked
        // item and the key is consumed.
        if (input.method_74230()) {
            addCurrentInput();
            return true;
        }
        return super.method_25404(input);
    }

    private void rebuildScreen() {
        this.method_41843();
    }

    private void addCurrentInput() {
        // The raw field text is passed to addTrackedItem; any normalization happens there.
        String text = itemInput.method_1882();
        if (text == null || text.isBlank()) {
            return;
        }
        ModConfig cfg = ConfigManager.getConfig();
        cfg.addTrackedItem(text);
        // Clears the field before saving and rebuilding so the next search starts empty.
        itemInput.method_1852("");
        ConfigManager.save();
        rebuildScreen();
    }

    private void updateSuggestions(String input) {
        suggestions.clear();
        // Normalizes typed names to id form. Example: " Iron Ing" becomes "iron_ing", which
        // matches "minecraft:iron_ingot".
        String query = input == null ? "" : input.trim().toLowerCase(Locale.ROOT).replace(' ', '_');
        if (query.isEmpty()) return;

        // Plain potion items are offered per variant below instead
        for (class_2960 id : class_7923.field_41178.method_10235()) {
            String full = id.toString();
            String path = id.method_12832();
            if (path.equals("potion") || path.equals("splash_potion") || path.equals("lingering_potion")) {
                continue;
            }
            if (full.contains(query) || path.contains(query)) {
                suggestions.add(full);
                if (suggestions.size() >= MAX_SUGGESTIONS) break;
            }
        }

        if (suggestions.size() < MAX_SUGGESTIONS) {
            // Potions fill any remaining slots. The empty potion and long_/strong_ variants are
            // skipped because PotionVariantResolver folds those into their base key.
            for (class_2960 id : class_7923.field_41179.method_10235()) {
                String path = id.method_12832();
                if (path.equals("empty") || path.startsWith("long_") || path.startsWith("strong_")) {
                    continue;
                }
                // Each potion can add up to three keys. Example: query "swift" adds the potion_,
                // splash_potion_ and lingering_potion_ forms of swiftness.
                String normalPot = "minecraft:potion_" + path;
                if (normalPot.contains(query)) {
                    suggestions.add(normalPot);
                    // Each break leaves the whole potion loop, so the list never exceeds
                    // MAX_SUGGESTIONS.
                    if (suggestions.size() >= MAX_SUGGESTIONS) break;
                }
                String splashPot = "minecraft:splash_potion_" + path;
                if (splashPot.contains(query)) {
                    suggestions.add(splashPot);
                    if (suggestions.size() >= MAX_SUGGESTIONS) break;
                }
                String lingeringPot = "minecraft:lingering_potion_" + path;
                if (lingeringPot.contains(query)) {
                    suggestions.add(lingeringPot);
                    if (suggestions.size() >= MAX_SUGGESTIONS) break;
                }
            }
        }
    }

    private class_1799 getOrCreateStack(String id) {
        return stackCache.computeIfAbsent(id, key -> {
            // The prefix checks are unambiguous because "minecraft:splash_potion_" and
            // "minecraft:lingering_potion_" do not start with "minecraft:potion_".
            if (key.startsWith("minecraft:potion_")) {
                class_1799 stack = new class_1799(class_1802.field_8574);
                Optional<class_6880.class_6883<class_1842>> entry = 
                        class_7923.field_41179.method_10223(class_2960.method_60656(key.substring("minecraft:potion_".length())));
                // When the suffix names no registered potion, the plain potion item is returned
                // without contents and still counts as non-empty.
                if (entry.isPresent()) {
                    stack.method_57379(class_9334.field_49651, new class_1844(entry.get()));
                }
                return stack;
            }
            if (key.startsWith("minecraft:splash_potion_")) {
                class_1799 stack = new class_1799(class_1802.field_8436);
                Optional<class_6880.class_6883<class_1842>> entry = 
                        class_7923.field_41179.method_10223(class_2960.method_60656(key.substring("minecraft:splash_potion_".length())));
                if (entry.isPresent()) {
                    stack.method_57379(class_9334.field_49651, new class_1844(entry.get()));
                }
                return stack;
            }
            if (key.startsWith("minecraft:lingering_potion_")) {
                class_1799 stack = new class_1799(class_1802.field_8150);
                Optional<class_6880.class_6883<class_1842>> entry = 
                        class_7923.field_41179.method_10223(class_2960.method_60656(key.substring("minecraft:lingering_potion_".length())));
                if (entry.isPresent()) {
                    stack.method_57379(class_9334.field_49651, new class_1844(entry.get()));
                }
                return stack;
            }
            class_2960 parsed = class_2960.method_12829(key);
            // Ids that cannot be parsed get an empty stack, which the callers detect to draw the
            // id as text instead.
            if (parsed == null) return class_1799.field_8037;
            return new class_1799(class_7923.field_41178.method_63535(parsed));
        });
    }

    private static String capitalizeWords(String input) {
        // Null and empty input are returned unchanged.
        if (input == null || input.isEmpty()) return input;
        StringBuilder sb = new StringBuilder(input.length());
        boolean capitalizeNext = true;
        for (char c : input.toCharArray()) {
            // Spaces are copied and arm capitalization of the next character. Example: "fire
            // resistance" becomes "Fire Resistance"; runs of spaces are kept as they are.
            if (c == ' ') {
                sb.append(c);
                capitalizeNext = true;
            } else {
                if (capitalizeNext) {
                    sb.append(Character.toUpperCase(c));
                    capitalizeNext = false;
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }
}
