// Stand-in for Minecraft's bundle contents component (intermediary class_9276): the stacks in a bundle.
package net.minecraft;

import java.util.List;

public record class_9276(List<class_1799> method_59707) {
}
