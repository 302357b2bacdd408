// Stand-in for Minecraft's clickable widget (intermediary class_339): a box with a label.
package net.minecraft;

public abstract class class_339 {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    public boolean field_22763 = true;
    protected class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /**
     * The enabled flag is not checked here, unlike Minecraft's widget, which must also be active
     * and visible.
     */
    boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    void onPress() {
    }

    void draw(class_332 context, class_327 font) {
        context.method_25294(x, y, x + width, y + height, field_22763 ? 0xFF555555 : 0xFF2A2A2A);
        context.method_27534(font, message, x + width / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
}
