// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** Render layer of a texture. */
public record class_1921(class_2960 texture) {
    public static class_1921 method_23578(class_2960 texture) { return new class_1921(texture); }
}
