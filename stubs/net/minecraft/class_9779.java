// Stand-in for Minecraft's frame tick counter (intermediary class_9779); the mod only passes it on.
package net.minecraft;

public class class_9779 {
}
