// Stand-in for Minecraft's registries (intermediary class_7923), holding a handful of the game's items and potions.
package net.minecraft;

public final class class_7923 {
    /**
     * Air is the default but is not registered here as it is in Minecraft, so asking for its id
     * gives null.
     */
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_1802.field_8162);
    public static final class_2378<class_1842> field_41179 = new class_2378<>(null);

    static {
        field_41178.register("totem_of_undying", new class_1792("Totem of Undying", 1));
        field_41178.register("end_crystal", new class_1792("End Crystal", 64));
        field_41178.register("obsidian", new class_1792("Obsidian", 64));
        field_41178.register("experience_bottle", new class_1792("Bottle o' Enchanting", 64));
        field_41178.register("potion", class_1802.field_8574);
        field_41178.register("splash_potion", class_1802.field_8436);
        field_41178.register("lingering_potion", class_1802.field_8150);
        field_41178.register("shulker_box", new class_1792("Shulker Box", 1));
        field_41178.register("bundle", new class_1792("Bundle", 1));

        for (String potion : new String[] {"water", "swiftness", "long_swiftness", "strong_swiftness", "healing",
                "strong_healing", "fire_resistance", "long_fire_resistance"}) {
            field_41179.register(potion, new class_1842());
        }
    }

    private class_7923() {
    }
}
