// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** Lighting switches; nothing is lit here. */
public final class class_308 {
    private class_308() {}

    public static void method_34742() {}

    public static void method_24211() {}
}
