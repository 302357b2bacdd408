// Stand-in for Minecraft's item constants (intermediary class_1802): air and the three potion items.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792("Air", 64);
    public static final class_1792 field_8574 = new class_1792("Potion", 1);
    public static final class_1792 field_8436 = new class_1792("Splash Potion", 1);
    public static final class_1792 field_8150 = new class_1792("Lingering Potion", 1);

    private class_1802() {
    }
}
