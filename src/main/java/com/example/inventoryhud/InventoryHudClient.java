package com.example.inventoryhud;

import com.example.inventoryhud.config.ConfigManager;
import com.example.inventoryhud.hud.InventoryHudRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

/**
 * Fabric client entry point. It loads the config before registering the renderer, so the HUD never
 * draws before the config is read.
 */
public class InventoryHudClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ConfigManager.load(); // load from config/inventoryhud.json (and create defaults if needed)
        HudRenderCallback.EVENT.register(new InventoryHudRenderer()); // draw the HUD overlay every frame
    }
}
