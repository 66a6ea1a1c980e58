// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** Text. */
public interface class_2561 {
    String getString();

    static class_5250 method_43470(String text) { return new class_5250(text); }
}
