// Example host: does the game's part for the mod and prints what the mod draws. It is not part of the
// mod and is left out of the mod jar.
package example;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1041;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9288;
import net.minecraft.class_9334;
import net.minecraft.class_9779;

import scratch.CheckPotion;

public final class ExampleHost {
    private ExampleHost() {
    }

    public static void main(String[] args) throws InterruptedException {
        class_310 client = new class_310(new class_1041(640, 360));
        class_1661 inventory = new class_1661(41);
        inventory.method_5447(0, new class_1799(item("totem_of_undying"), 3));
        inventory.method_5447(1, new class_1799(item("end_crystal"), 16));
        class_1799 shulkerBox = new class_1799(item("shulker_box"));
        shulkerBox.method_57379(class_9334.field_49622, new class_9288(
                List.of(new class_1799(item("obsidian"), 64), new class_1799(item("obsidian"), 64))));
        inventory.method_5447(2, shulkerBox);
        class_1799 splashPotion = new class_1799(class_1802.field_8436);
        splashPotion.method_57379(class_9334.field_49651, new class_1844(
                class_7923.field_41179.method_10223(class_2960.method_60656("long_swiftness")).orElseThrow()));
        inventory.method_5447(3, splashPotion);
        client.field_1724 = new class_746(inventory);
        client.field_1687 = new class_638();

        FabricLoader loader = FabricLoader.getInstance();
        for (ClientModInitializer mod : loader.getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        ModMenuApi modMenu = loader.getEntrypoints("modmenu", ModMenuApi.class).get(0);

        // The HUD fades in over 0.2 s from its first frame.
        class_332 frame = new class_332();
        for (long end = System.currentTimeMillis() + 250; System.currentTimeMillis() < end; Thread.sleep(16)) {
            frame = new class_332();
            HudRenderCallback.EVENT.invoker().onHudRender(frame, new class_9779());
        }
        print("HUD frame", frame);

        // Mod Menu passes its own screen as the parent; this host passes null.
        client.method_1507(modMenu.getModConfigScreenFactory().create(null));
        class_332 screen = new class_332();
        client.field_1755.method_25394(screen, 0, 0, 0);
        print("Settings screen", screen);

        CheckPotion.check();
    }

    private static class_1792 item(String path) {
        return class_7923.field_41178.method_63535(class_2960.method_60656(path));
    }

    private static void print(String title, class_332 context) {
        System.out.println("== " + title + " ==");
        context.drawn.forEach(System.out::println);
    }
}
