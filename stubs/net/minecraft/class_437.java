// Stand-in for Minecraft's screen (intermediary class_437): its size, client, font and widgets.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_437 {
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected class_310 field_22787;
    private final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) {
    }

    /** Lays the screen out at the size and builds its widgets; the client calls it when it opens the screen. */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    public List<class_339> method_25396() {
        return Collections.unmodifiableList(widgets);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : widgets) {
            widget.draw(context, field_22793);
        }
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** The enabled widget under the pointer gets the press. */
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_339 widget : widgets) {
            if (widget.field_22763 && widget.isMouseOver(click.comp_4798(), click.comp_4799())) {
                widget.onPress();
                return true;
            }
        }
        return false;
    }

    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean method_25404(class_11908 input) {
        return false;
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** Removes the widgets and builds them again. */
    protected void method_41843() {
        widgets.clear();
        method_25426();
    }
}
