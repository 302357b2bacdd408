/*
 * Drives the mod end to end through the shared Game fixture. Each test starts from reset(), so the
 * config holds the defaults and the inventory is empty. It then fills slots, renders HUD frames or
 * opens the Mod Menu settings screen and presses its labels. Finally it checks what was drawn or
 * what ConfigManager reads back from disk. All tests share one client, player and config file, so
 * each one depends on reset() in setUp to undo the last test's changes.
 */
package com.example.inventoryhud;

import static com.example.inventoryhud.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.inventoryhud.config.ConfigManager;
import com.example.inventoryhud.config.ModConfig;
import com.example.inventoryhud.ui.InventoryHudConfigScreen;
import com.example.inventoryhud.ui.InventoryHudEditorScreen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test for each job of the mod, driven from its start as a player would use it. */
class JobsTest {
    /**
     * The live config that reset() returned; changes made through it show in the next frame or
     * screen without a reload.
     */
    private ModConfig cfg;

    @BeforeEach
    void setUp() throws Exception {
        cfg = reset();
    }

    @Test
    void startLoadsTheConfigAndRegistersTheHudAndTheModMenuScreen() throws Exception {
        // Game's static block started the mod on a bundle-only file, so this checks that file was
        // read at start; reset() then brings back the defaults, which is why the totem shows
        // below.
        assertEquals(List.of("minecraft:bundle"), TRACKED_AT_START);
        give(stack("totem_of_undying", 2));
        assertEquals(List.of("minecraft:totem_of_undying"), drawn(frames(), "item"));
        assertInstanceOf(InventoryHudConfigScreen.class, openSettings());
    }

    @Test
    void configFileHoldsDefaultsAndEveryScreenChange() throws Exception {
        // reset() deletes the file and loads again, and this read shows that load leaves the
        // defaults written to disk.
        assertTrue(Files.readString(CONFIG_FILE).contains("\"minecraft:experience_bottle\""));
        openSettings();
        // The toggle saves at once, so reloading from disk sees hideInCreative off without
        // pressing Done.
        press("Creative: Hide");
        ConfigManager.load();
        assertFalse(ConfigManager.getConfig().hideInCreative);
    }

    @Test
    void hudCountsAcrossContainersAndPotionVariants() throws Exception {
        // Long and strong swiftness both fold into this variant key, giving 2; obsidian is 64 in
        // the box plus 64 in the bundle inside it, giving 128; the experience bottle, with none
        // held and no alert, draws nothing.
        cfg.addTrackedItem("minecraft:splash_potion_swiftness");
        give(stack("totem_of_undying", 3), stack("end_crystal", 16),
                shulkerBox(stack("obsidian", 64), bundle(stack("obsidian", 64))),
                splashPotion("long_swiftness"), splashPotion("strong_swiftness"));
        class_332 frame = frames();
        // Icons follow the trackedItems order, and the potion variant key draws as the plain
        // splash potion item.
        assertEquals(List.of("minecraft:totem_of_undying", "minecraft:end_crystal", "minecraft:obsidian",
                "minecraft:splash_potion"), drawn(frame, "item"));
        // Stack formatting is off by default, so every count prints as a plain total.
        assertEquals(List.of("3", "16", "128", "2"), drawn(frame, "text"));

        // A single frame after changing a slot already shows the new count, so no wait is needed
        // between a change and the HUD.
        INVENTORY.method_5447(0, stack("totem_of_undying", 5));
        assertEquals("5", drawn(frame(), "text").get(0));
    }

    @Test
    void hudLookFollowsDirectionTextPositionBackgroundOutlineOffsetAndScale() throws Exception {
        cfg.flowDirection = "VERTICAL";
        cfg.textPosition = "BESIDE";
        cfg.showBackground = true;
        cfg.textOutline = true;
        cfg.xOffset = 10;
        cfg.yOffset = -5;
        cfg.hudScale = 2;
        give(stack("totem_of_undying", 3), stack("end_crystal", 16));
        class_332 frame = frames();
        // Cells 17 x 22 centred on the anchor (370.5, 316), scaled 2x about it and moved by (10, -5).
        assertEquals("fill  355.50, 281.00 #80101015 to 405.50,341.00", frame.drawn.get(0).toString());
        assertEquals("item  363.50, 289.00           minecraft:totem_of_undying", find(frame, "item", "minecraft:totem_of_undying", 0).toString());
        assertEquals("item  363.50, 315.00           minecraft:end_crystal", find(frame, "item", "minecraft:end_crystal", 0).toString());
        // The first "3" drawn is a black copy one pixel left of the white count found at index 4,
        // so the outline copies are drawn before the text itself.
        class_332.Drawn outline = find(frame, "text", "3", 0);
        assertEquals(List.of(384.5f, 294f, 0xFF000000), List.of(outline.x(), outline.y(), outline.color()));
        class_332.Drawn text = find(frame, "text", "3", 4);
        assertEquals(List.of(385.5f, 294f, 0xFFFFFFFF), List.of(text.x(), text.y(), text.color()));
    }

    @Test
    void hudHidesWithF1InCreativeAndUnderScreensButTheEditor() throws Exception {
        give(stack("totem_of_undying", 2));
        // frames() lets the HUD fade in first; the single frames after it show that hiding takes
        // effect in the very next frame.
        assertFalse(frames().drawn.isEmpty());
        // Setting the flag that F1 toggles hides the HUD at once.
        CLIENT.field_1690.field_1842 = true;
        assertTrue(frame().drawn.isEmpty());
        CLIENT.field_1690.field_1842 = false;
        PLAYER.creative = true;
        assertTrue(frame().drawn.isEmpty());

        // Any screen hides the HUD under the default setting; switching Creative to show and
        // opening the editor brings it back while a screen is open and the player is still in
        // creative.
        openSettings();
        assertTrue(frame().drawn.isEmpty());
        press("Creative: Hide");
        press("Edit HUD Position & Scale");
        assertFalse(frame().drawn.isEmpty());
    }

    @Test
    void lowStockAlertKeepsAnEmptyItemShownInRed() throws Exception {
        // With a threshold set and none held, the item still draws, with a count of 0, instead of
        // dropping out.
        cfg.setAlertThreshold("minecraft:end_crystal", 2);
        class_332 frame = frames();
        assertEquals(List.of("minecraft:end_crystal"), drawn(frame, "item"));
        // Only the low 24 bits are compared, so the first draw counts as red whatever alpha it
        // carries.
        assertEquals(0xFF0000, frame.drawn.get(0).color() & 0xFFFFFF);
        assertEquals(0xFFFF0000, find(frame, "text", "0", 0).color());
    }

    @Test
    void settingsSearchSuggestsAndAddsThenDoneRescans() throws Exception {
        give(splashPotion("swiftness"));
        frames();
        openSettings();
        searchField().method_1852("swift");
        List<String> texts = drawn(draw(), "text");
        // The last three texts are the suggestion rows, which list potion keys by display name.
        assertEquals(List.of("Potion", "Splash Potion", "Lingering Potion"), texts.subList(texts.size() - 3, texts.size()));
        // Picking a suggestion adds its variant key; the padded, capitalised name typed next is
        // normalised to minecraft:bundle when key 257 submits the field.
        press("Splash Potion");
        searchField().method_1852(" Bundle ");
        CLIENT.field_1755.method_25404(new class_11908(257));
        // Both land after the four default rows, in the order added.
        assertEquals(List.of("minecraft:splash_potion_swiftness", "minecraft:bundle"), cfg.trackedItems.subList(4, 6));

        // Done closes the screen, saves the file and rescans, so the next frames count the held
        // swiftness splash potion under its new key.
        press("Done");
        assertNull(CLIENT.field_1755);
        assertTrue(Files.readString(CONFIG_FILE).contains("\"minecraft:bundle\""));
        assertEquals(List.of("minecraft:splash_potion"), drawn(frames(), "item"));
    }

    @Test
    void trackedRowsSetWarnToggleReorderAndRemove() throws Exception {
        openSettings();
        // The first row is the totem; a plain left press turns its warning on at 1 and plays a
        // sound.
        press("Warn: Off");
        assertEquals(1, cfg.getAlertThreshold("minecraft:totem_of_undying"));
        assertEquals(class_3417.field_15015, CLIENT.method_1483().played.get(CLIENT.method_1483().played.size() - 1).sound());
        find(draw(), "text", "Warn: <=1", 0);
        // Index 1 is the second row's toggle, the end crystal; disabling it keeps it in
        // trackedItems.
        press("ON", 1, 0);
        assertFalse(cfg.isTrackedItemEnabled("minecraft:end_crystal"));
        find(draw(), "text", "OFF", 0);
        // The first down arrow moves the totem below the end crystal, so the fourth "-" then
        // removes the experience bottle.
        press("▼");
        press("-", 3, 0);
        // Reloading shows the reorder and removal were saved without pressing Done.
        ConfigManager.load();
        assertEquals(List.of("minecraft:end_crystal", "minecraft:totem_of_undying", "minecraft:obsidian"),
                ConfigManager.getConfig().trackedItems);
    }

    @Test
    void advancedOptionsFlipSaveAndRelabelThenBackReturns() throws Exception {
        openSettings();
        press("More Options...");
        // Each button flips one setting and relabels itself; each is found by its starting label,
        // so that label must still be drawn when its turn comes.
        for (String label : List.of("Stacks: OFF", "Outline: OFF", "Alert Shake: ON", "Background: OFF",
                "Direction: HORIZONTAL", "Text Pos: OVERLAY", "Hide in GUIs: ON", "Scan Containers: ON")) {
            press(label);
        }
        List<String> labels = drawn(draw(), "text");
        assertTrue(labels.containsAll(List.of("Stacks: ON", "Outline: ON", "Alert Shake: OFF", "Background: ON",
                "Direction: VERTICAL", "Text Pos: BESIDE", "Hide in GUIs: OFF", "Scan Containers: OFF")), labels.toString());
        // The flips are saved as they happen, so a reload reads them all back.
        ConfigManager.load();
        ModConfig saved = ConfigManager.getConfig();
        assertEquals(List.of(true, true, false, true, "VERTICAL", "BESIDE", false, false),
                List.of(saved.stackFormatting, saved.textOutline, saved.enableShake, saved.showBackground,
                        saved.flowDirection, saved.textPosition, saved.hideInGuis, saved.scanContainers));
        // Back leads to the settings screen, not to no screen.
        press("Back");
        assertInstanceOf(InventoryHudConfigScreen.class, CLIENT.field_1755);
    }

    @Test
    void positionEditorDragsGridsSavesAndReturns() throws Exception {
        give(stack("totem_of_undying", 3));
        openSettings();
        press("Edit HUD Position & Scale");
        class_437 editor = CLIENT.field_1755;
        assertInstanceOf(InventoryHudEditorScreen.class, editor);
        // The box spans 361.5..379.5 x 307..325 around the anchor (370.5, 316).
        editor.method_25402(new class_11909(370, 316, 0), false);
        // Dragging by (-30, -50) and releasing stores exactly that move as the offsets and saves
        // them.
        editor.method_25403(new class_11909(340, 266, 0), -30, -50);
        editor.method_25406(new class_11909(340, 266, 0));
        ConfigManager.load();
        assertEquals(List.of(-30, -50), List.of(ConfigManager.getConfig().xOffset, ConfigManager.getConfig().yOffset));
        // The preview item is drawn at the moved place on the next draw.
        class_332.Drawn totem = find(draw(), "item", "minecraft:totem_of_undying", 0);
        assertEquals(List.of(336f, 261f), List.of(totem.x(), totem.y()));

        press("Grid: OFF");
        find(draw(), "text", "Grid: ON", 0);
        // Done in the editor returns to the settings screen rather than closing all screens.
        press("Done");
        assertInstanceOf(InventoryHudConfigScreen.class, CLIENT.field_1755);
    }

    @Test
    void potionCheckPrintsTheSwiftnessEntry() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured with autoflush and restored in finally, so a failing check never
        // leaves System.out redirected for later tests.
        System.setOut(new PrintStream(printed, true));
        try {
            scratch.CheckPotion.check();
        } finally {
            System.setOut(out);
        }
        // Line separators are normalised so the expected text holds on any platform.
        assertEquals("Entry present: true\nComp potion: Optional[Reference{minecraft:swiftness}]\n",
                printed.toString().replace(System.lineSeparator(), "\n"));
    }
}
