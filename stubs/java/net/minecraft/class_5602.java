// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** Entity model layers: the wide and slim player. */
public final class class_5602 {
    public static final class_5601 field_27577 = new class_5601("player");
    public static final class_5601 field_27581 = new class_5601("player_slim");

    private class_5602() {}
}
