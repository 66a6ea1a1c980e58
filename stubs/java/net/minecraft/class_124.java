// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** Formatting colours. */
public enum class_124 {
    field_1061("red"), field_1060("green"), field_1054("yellow");

    final String colour;

    class_124(String colour) { this.colour = colour; }
}
