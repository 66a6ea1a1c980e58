// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** Registry entry. */
public interface class_6880<T> {
    class_2960 id();

    /** A registered entry: its id and value. */
    record class_6883<T>(class_2960 id, T value) implements class_6880<T> {}
}
