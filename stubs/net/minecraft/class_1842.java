// Stand-in for a Minecraft potion (intermediary class_1842); class_7923 registers the game's potions.
package net.minecraft;

public final class class_1842 {
}
