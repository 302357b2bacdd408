// Stand-in for Minecraft's window (intermediary class_1041): its scaled size and the keys held on it.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1041 {
    private final int scaledWidth;
    private final int scaledHeight;
    /** GLFW key codes held down, set by the host. */
    public final Set<Integer> heldKeys = new HashSet<>();

    public class_1041(int scaledWidth, int scaledHeight) {
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
    }

    public int method_4486() {
        return scaledWidth;
    }

    public int method_4502() {
        return scaledHeight;
    }
}
