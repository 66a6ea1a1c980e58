// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** Texture of an image. */
public class class_1043 {
    private final class_1011 image;

    public class_1043(class_1011 image) { this.image = image; }

    void close() { image.close(); }
}
