// Stand-in for a Minecraft data component type (intermediary class_9331); T is the component's value.
package net.minecraft;

public final class class_9331<T> {
    class_9331() {
    }
}
