// Stand-in for Minecraft 1.21.1 (not served here): only what the mod and host.GameHost call.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/** Matrix stack. */
public class class_4587 {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new Matrix4f()); }

    public void method_22903() { stack.push(new Matrix4f(stack.peek())); }

    public void method_22909() { stack.pop(); }

    public void method_46416(float x, float y, float z) { stack.peek().translate(x, y, z); }

    public void method_22905(float x, float y, float z) { stack.peek().scale(x, y, z); }

    public void method_22907(Quaternionf rotation) { stack.peek().rotate(rotation); }

    /** Where a point lands on the screen, as "x,y". */
    public String position(float x, float y) {
        Vector3f p = stack.peek().transformPosition(new Vector3f(x, y, 0));
        return Math.round(p.x) + "," + Math.round(p.y);
    }
}
