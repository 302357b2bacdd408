// Stand-in for Minecraft's button (intermediary class_4185) and its builder, class_7840.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 action;

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    private class_4185(int x, int y, int width, int height, class_2561 message, class_4241 action) {
        super(x, y, width, height, message);
        this.action = action;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 action) {
        return new class_7840(message, action);
    }

    @Override
    void onPress() {
        action.onPress(this);
    }

    public static final class class_7840 {
        private final class_2561 message;
        private final class_4241 action;
        /**
         * Width and height start at 0 here, unlike Minecraft's builder, which starts them at 150
         * by 20.
         */
        private int x, y, width, height;

        private class_7840(class_2561 message, class_4241 action) {
            this.message = message;
            this.action = action;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** Tooltips are not shown by this stand-in. */
        public class_7840 method_46436(class_7919 tooltip) {
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, action);
        }
    }
}
