// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

import java.util.List;

/** Vertex consumer of one render layer; what is drawn waits for the flush. */
public class class_4588 {
    private final class_1921 layer;
    private final List<String> pending;

    class_4588(class_1921 layer, List<String> pending) {
        this.layer = layer;
        this.pending = pending;
    }

    void draw(String what) { pending.add(what + " texture " + layer.texture()); }
}
