// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** Player model; drawing records it with its arm width and where its origin lands. */
public class class_591<T extends class_1309> {
    public final class_630 field_3398 = new class_630();
    public final class_630 field_3394 = new class_630();
    public final class_630 field_3391 = new class_630();
    public final class_630 field_3401 = new class_630();
    public final class_630 field_27433 = new class_630();
    public final class_630 field_3392 = new class_630();
    public final class_630 field_3397 = new class_630();
    private final boolean thinArms;
    private boolean visible = true;

    public class_591(class_630 root, boolean thinArms) { this.thinArms = thinArms; }

    public void method_2805(boolean visible) { this.visible = visible; }

    public void method_60879(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        if (visible) vertices.draw("model arms " + (thinArms ? 3 : 4) + "px at " + matrices.position(0, 0));
    }
}
