// Stand-in for Minecraft's container contents component (intermediary class_9288): the stacks in a shulker box.
package net.minecraft;

import java.util.List;

public record class_9288(List<class_1799> method_59714) {
}
