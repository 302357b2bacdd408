// Stand-in for Minecraft's font (intermediary class_327): every character is 6 px wide.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) {
        return text.length() * 6;
    }

    /** The longest start of the text that fits in the width. */
    public String method_27523(String text, int width) {
        return text.substring(0, Math.max(0, Math.min(text.length(), width / 6)));
    }
}
