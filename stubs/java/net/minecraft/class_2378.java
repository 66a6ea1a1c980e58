// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** Registry of values by id. */
public class class_2378<T> {
    private final Map<class_2960, class_6880.class_6883<T>> entries = new HashMap<>();

    void register(String path, T value) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        entries.put(id, new class_6880.class_6883<>(id, value));
    }

    public Optional<class_6880.class_6883<T>> method_55841(class_2960 id) { return Optional.ofNullable(entries.get(id)); }
}
