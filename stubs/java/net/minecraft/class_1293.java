// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** Status effect instance: effect, ticks left, amplifier. */
public class class_1293 {
    private final class_6880<class_1291> effect;
    private final int amplifier;
    private int duration;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1291> effect() { return effect; }

    public int method_5578() { return amplifier; }

    public int method_5584() { return duration; }

    /** One tick passes; true once the effect has run out. */
    boolean tick() { return --duration <= 0; }

    @Override
    public String toString() { return effect.id() + " amplifier " + amplifier + ", " + duration + " ticks left"; }
}
