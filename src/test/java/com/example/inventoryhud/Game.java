package com.example.inventoryhud;

import com.example.inventoryhud.config.ConfigManager;
import com.example.inventoryhud.config.ModConfig;
import com.example.inventoryhud.hud.InventoryHudRenderer;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1041;
import net.minecraft.class_11909;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9276;
import net.minecraft.class_9288;
import net.minecraft.class_9334;
import net.minecraft.class_9779;

/** Plays the game's part for the tests as the example host does: one client and player, the mod started once. */
public final class Game {
    public static final class_310 CLIENT = new class_310(new class_1041(640, 360));
    public static final class_1661 INVENTORY = new class_1661(41);
    public static final class_746 PLAYER = new class_746(INVENTORY);
    public static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("inventoryhud.json");
    /** The mod starts on a config file that tracks bundles only; this is what it tracked once started. */
    public static final List<String> TRACKED_AT_START;
    private static final ModMenuApi MOD_MENU;

    static {
        try {
            Files.createDirectories(CONFIG_FILE.getParent());
            Files.writeString(CONFIG_FILE, "{\"trackedItems\": [\"minecraft:bundle\"]}");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        FabricLoader loader = FabricLoader.getInstance();
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        TRACKED_AT_START = List.copyOf(ConfigManager.getConfig().trackedItems);
        MOD_MENU = loader.getEntrypoints("modmenu", ModMenuApi.class).get(0);
    }

    private Game() {
    }

    /** A first start's config, an empty inventory, a survival player in a world, no screen and no key held. */
    public static ModConfig reset() throws IOException {
        // A start with no file keeps the config in memory, so an empty object first brings the defaults back.
        Files.writeString(CONFIG_FILE, "{}");
        ConfigManager.load();
        Files.delete(CONFIG_FILE);
        ConfigManager.load();
        give();
        PLAYER.creative = false;
        PLAYER.spectator = false;
        CLIENT.field_1724 = PLAYER;
        CLIENT.field_1687 = new class_638();
        CLIENT.field_1690.field_1842 = false;
        CLIENT.field_1755 = null;
        CLIENT.method_22683().heldKeys.clear();
        InventoryHudRenderer.forceRescan();
        return ConfigManager.getConfig();
    }

    /** Fills the first slots with the stacks and empties the rest. */
    public static void give(class_1799... stacks) {
        for (int slot = 0; slot < INVENTORY.method_5439(); slot++) {
            INVENTORY.method_5447(slot, slot < stacks.length ? stacks[slot] : class_1799.field_8037);
        }
    }

    public static class_1799 stack(String path, int count) {
        return new class_1799(class_7923.field_41178.method_63535(class_2960.method_60656(path)), count);
    }

    public static class_1799 shulkerBox(class_1799... contents) {
        class_1799 box = stack("shulker_box", 1);
        box.method_57379(class_9334.field_49622, new class_9288(List.of(contents)));
        return box;
    }

    public static class_1799 bundle(class_1799... contents) {
        class_1799 bundle = stack("bundle", 1);
        bundle.method_57379(class_9334.field_49650, new class_9276(List.of(contents)));
        return bundle;
    }

    public static class_1799 splashPotion(String potion) {
        class_1799 stack = new class_1799(class_1802.field_8436);
        stack.method_57379(class_9334.field_49651,
                new class_1844(class_7923.field_41179.method_10223(class_2960.method_60656(potion)).orElseThrow()));
        return stack;
    }

    public static class_332 frame() {
        class_332 frame = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(frame, new class_9779());
        return frame;
    }

    /** Frames for 0.55 s, so fades and any alert shake have finished; the last one. */
    public static class_332 frames() throws InterruptedException {
        class_332 frame = frame();
        for (long end = System.currentTimeMillis() + 550; System.currentTimeMillis() < end; Thread.sleep(10)) {
            frame = frame();
        }
        return frame;
    }

    public static List<String> drawn(class_332 context, String kind) {
        return context.drawn.stream().filter(d -> d.kind().equals(kind)).map(class_332.Drawn::what).toList();
    }

    public static class_332.Drawn find(class_332 context, String kind, String what, int nth) {
        return context.drawn.stream().filter(d -> d.kind().equals(kind) && d.what().equals(what)).skip(nth)
                .findFirst().orElseThrow(() -> new AssertionError("not drawn: " + kind + " " + what + " #" + nth));
    }

    public static class_437 openSettings() {
        CLIENT.method_1507(MOD_MENU.getModConfigScreenFactory().create(null));
        return CLIENT.field_1755;
    }

    public static class_332 draw() {
        class_332 context = new class_332();
        CLIENT.field_1755.method_25394(context, 0, 0, 0);
        return context;
    }

    /** Presses the open screen at the middle of the nth label of that text, with a mouse button. */
    public static void press(String label, int nth, int button) {
        class_332.Drawn at = find(draw(), "text", label, nth);
        CLIENT.field_1755.method_25402(new class_11909(at.x() + label.length() * 3, at.y() + 4, button), false);
    }

    public static void press(String label) {
        press(label, 0, 0);
    }

    public static class_342 searchField() {
        return (class_342) CLIENT.field_1755.method_25396().stream().filter(class_342.class::isInstance).findFirst()
                .orElseThrow();
    }
}
