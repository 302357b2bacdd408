// Stand-in for Minecraft's draw context (intermediary class_332). It draws nothing: it records one line
// per call, with the screen position after the matrix stack, so that a run can print what a frame shows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    /** One call: fill, text or item; where it lands on screen; its colour (none for items); its text or item id. */
    public record Drawn(String kind, float x, float y, Integer color, String what) {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "%-4s %7.2f,%7.2f %s %s", kind, x, y, color == null ? "         " : String.format("#%08X", color), what);
        }
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    private Vector2f onScreen(float x, float y) {
        return matrices.transformPosition(x, y, new Vector2f());
    }

    private void record(String kind, float x, float y, Integer color, String what) {
        Vector2f at = onScreen(x, y);
        drawn.add(new Drawn(kind, at.x, at.y, color, what));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Vector2f to = onScreen(x2, y2);
        record("fill", x1, y1, color, String.format(Locale.ROOT, "to %.2f,%.2f", to.x, to.y));
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        record("text", x, y, color, text);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_51433(font, text.getString(), centerX - font.method_1727(text.getString()) / 2, y, color, true);
    }

    public void method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        method_51433(font, text.getString(), x, y, color, true);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        record("item", x, y, null, String.valueOf(class_7923.field_41178.method_10221(stack.method_7909())));
    }
}
