// Stand-in for Minecraft's client player (intermediary class_746): its inventory and game mode.
package net.minecraft;

public class class_746 {
    private final class_1661 inventory;
    public boolean creative;
    public boolean spectator;

    public class_746(class_1661 inventory) {
        this.inventory = inventory;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public boolean method_68878() {
        return creative;
    }

    public boolean method_7325() {
        return spectator;
    }
}
