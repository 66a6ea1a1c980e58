// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** Overlay texture. */
public final class class_4608 {
    public static final int field_21444 = 10 << 16;

    private class_4608() {}
}
