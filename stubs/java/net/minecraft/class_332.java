// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

/** Draw context that records the texts and models drawn, at their screen positions, instead of painting. */
public class class_332 {
    private final List<String> drawn = new ArrayList<>();
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 consumers = new class_4597.class_4598(drawn);

    public List<String> drawn() { return drawn; }

    public class_4587 method_51448() { return matrices; }

    public class_4597.class_4598 method_51450() { return consumers; }

    /** Text centred on x, top at y. */
    public void method_27534(class_327 renderer, class_2561 text, int x, int y, int color) {
        drawn.add("text \"" + text.getString() + "\" at " + matrices.position(x, y));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {}

    public void method_49601(int x, int y, int width, int height, int color) {}

    public void method_44379(int x1, int y1, int x2, int y2) {}

    public void method_44380() {}
}
