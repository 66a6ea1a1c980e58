// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

/** Mutable text; printed with its colour first, e.g. "(red) No characters available." */
public class class_5250 implements class_2561 {
    private final StringBuilder text;
    private class_124 formatting;

    public class_5250(String text) { this.text = new StringBuilder(text); }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        text.append(sibling.getString());
        return this;
    }

    @Override
    public String getString() { return text.toString(); }

    @Override
    public String toString() { return formatting == null ? getString() : "(" + formatting.colour + ") " + getString(); }
}
