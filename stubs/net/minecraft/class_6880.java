// Stand-in for Minecraft's registry entry (intermediary class_6880) and its registered kind, class_6883.
package net.minecraft;

import java.util.Optional;

/**
 * Unlike Minecraft's registry entry, which also yields its registered value, this stub gives only
 * the key.
 */
public interface class_6880<T> {
    Optional<class_5321<T>> method_40230();

    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;

        class_6883(class_5321<T> key) {
            this.key = key;
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }

        @Override
        public String toString() {
            return "Reference{" + key.method_29177() + "}";
        }
    }
}
