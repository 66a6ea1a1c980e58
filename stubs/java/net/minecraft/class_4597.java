// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Vertex consumer provider. */
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** Immediate: method_22993 flushes what was drawn into the record. */
    class class_4598 implements class_4597 {
        private final List<String> drawn;
        private final List<String> pending = new ArrayList<>();

        class_4598(List<String> drawn) { this.drawn = drawn; }

        @Override
        public class_4588 getBuffer(class_1921 layer) { return new class_4588(layer, pending); }

        public void method_22993() {
            drawn.addAll(pending);
            pending.clear();
        }
    }
}
