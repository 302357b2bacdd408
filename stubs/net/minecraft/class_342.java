// Stand-in for Minecraft's text field (intermediary class_342): its text, placeholder and change listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> listener;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /**
     * Text that is already longer is kept here, unlike Minecraft's field, which cuts it to the new
     * length and tells the listener.
     */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    /** Sets the text, cut to the max length, and tells the listener. */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (listener != null) {
            listener.accept(this.text);
        }
    }

    public String method_1882() {
        return text;
    }

    @Override
    void draw(class_332 context, class_327 font) {
        context.method_25294(x, y, x + width, y + height, 0xFF000000);
        boolean hint = text.isEmpty() && placeholder != null;
        context.method_27535(font, hint ? placeholder : class_2561.method_43470(text), x + 4, y + (height - 8) / 2,
                hint ? 0xFF707070 : 0xFFE0E0E0);
    }
}
