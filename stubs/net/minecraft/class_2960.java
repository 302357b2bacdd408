// Stand-in for Minecraft's identifier (intermediary class_2960): "namespace:path".
package net.minecraft;

import java.util.regex.Pattern;

public final class class_2960 {
    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9_.-]*");
    private static final Pattern PATH = Pattern.compile("[a-z0-9_./-]*");

    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** An id in the "minecraft" namespace. */
    public static class_2960 method_60656(String path) {
        // The path is not checked here, unlike Minecraft, which throws on a path with a character
        // that is not allowed.
        return new class_2960("minecraft", path);
    }

    /** Parses "namespace:path", or "path" in "minecraft"; null when either part has a character not allowed. */
    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        String namespace = colon <= 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        if (!NAMESPACE.matcher(namespace).matches() || !PATH.matcher(path).matches()) {
            return null;
        }
        return new class_2960(namespace, path);
    }

    public String method_12832() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return namespace.hashCode() * 31 + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
