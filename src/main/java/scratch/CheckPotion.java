/*
 * Looks up the potion registered under the id "swiftness", prints whether an entry was found, and
 * if so wraps it in a class_1844 and prints that component's potion value.
 */
package scratch;

import java.util.Optional;

import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public class CheckPotion {
    public static void check() {
        Optional<class_6880.class_6883<class_1842>> pot = class_7923.field_41179.method_10223(class_2960.method_60656("swiftness"));
        System.out.println("Entry present: " + pot.isPresent());
        if (pot.isPresent()) {
            class_1844 comp = new class_1844(pot.get());
            System.out.println("Comp potion: " + comp.comp_2378());
        }
    }
}
