// Stand-in for Minecraft's MatrixStack, on JOML's Matrix4f.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new Matrix4f());
    }

    /** push */
    public void method_22903() {
        stack.push(new Matrix4f(stack.peek()));
    }

    /** pop */
    public void method_22909() {
        stack.pop();
    }

    /** translate */
    public void method_46416(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    /** translate */
    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    /** scale */
    public void method_22905(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    /** multiply: rotate */
    public void method_22907(Quaternionf rotation) {
        stack.peek().rotate(rotation);
    }

    // Host side: the current matrix, and how many pushes are open.
    public Matrix4f peek() {
        return stack.peek();
    }

    public int depth() {
        return stack.size() - 1;
    }
}
