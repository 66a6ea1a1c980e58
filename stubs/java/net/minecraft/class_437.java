// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** Screen. */
public class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    /** Sizes the screen, then runs its init. */
    public void init(int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = new class_327();
        method_25426();
    }

    protected void method_25426() {}

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    public boolean method_25402(double mouseX, double mouseY, int button) { return false; }

    public void method_25419() { class_310.method_1551().method_1507(null); }

    /** Whether Escape closes the screen. */
    public boolean method_25422() { return true; }

    public void method_25432() {}
}
