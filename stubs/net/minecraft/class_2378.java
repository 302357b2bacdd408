// Stand-in for a Minecraft registry (intermediary class_2378): ids to values, in registration order.
package net.minecraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class class_2378<T> {
    private final Map<class_2960, T> values = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();
    private final Map<class_2960, class_6880.class_6883<T>> entries = new HashMap<>();
    private final T defaultValue;

    /** defaultValue is what an id that is not registered gives. */
    class_2378(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    void register(String path, T value) {
        class_2960 id = class_2960.method_60656(path);
        values.put(id, value);
        ids.put(value, id);
        entries.put(id, new class_6880.class_6883<>(new class_5321<>(id)));
    }

    /**
     * A value that is not registered gives null here, unlike Minecraft's defaulted registries, the
     * item one among them, which give their default id instead.
     */
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) {
        return Optional.ofNullable(entries.get(id));
    }

    public T method_63535(class_2960 id) {
        return values.getOrDefault(id, defaultValue);
    }

    public Set<class_2960> method_10235() {
        return Collections.unmodifiableSet(values.keySet());
    }
}
