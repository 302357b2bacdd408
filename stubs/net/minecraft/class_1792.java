// Stand-in for a Minecraft item (intermediary class_1792): its display name and max stack size.
package net.minecraft;

public class class_1792 {
    final String name;
    final int maxCount;

    public class_1792(String name, int maxCount) {
        this.name = name;
        this.maxCount = maxCount;
    }
}
