package com.example.inventoryhud.compat;

import com.example.inventoryhud.ui.InventoryHudConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * ModMenu entry point. Supplies the config screen opened from the ModMenu list.
 */
public class ModMenuCompat implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor reference fits ConfigScreenFactory's single method, which passes the
        // parent screen to the constructor.
        return InventoryHudConfigScreen::new;
    }
}
