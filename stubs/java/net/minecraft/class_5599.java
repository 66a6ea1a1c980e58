// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** Entity model loader. */
public class class_5599 {
    public class_630 method_32072(class_5601 layer) { return new class_630(); }
}
