// Stand-in for Minecraft's key press (intermediary class_11908), by GLFW key code.
package net.minecraft;

public record class_11908(int key) {
    /** Enter or keypad Enter. */
    public boolean method_74230() {
        return key == 257 || key == 335;
    }
}
