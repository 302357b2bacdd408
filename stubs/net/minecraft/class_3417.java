// Stand-in for Minecraft's sound events (intermediary class_3417): the button-click sound.
package net.minecraft;

public final class class_3417 {
    public static final class_2960 field_15015 = class_2960.method_60656("ui.button.click");

    private class_3417() {
    }
}
