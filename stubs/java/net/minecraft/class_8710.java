// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** Custom payload. */
public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    /** A payload type id. */
    record class_9154<T extends class_8710>(class_2960 id) {}
}
