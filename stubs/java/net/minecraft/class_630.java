// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** Model part: pitch, yaw, roll. */
public class class_630 {
    public float field_3654;
    public float field_3675;
    public float field_3674;

    public void method_33425(float pitch, float yaw, float roll) {
        field_3654 = pitch;
        field_3675 = yaw;
        field_3674 = roll;
    }

    public void method_17138(class_630 other) { method_33425(other.field_3654, other.field_3675, other.field_3674); }
}
