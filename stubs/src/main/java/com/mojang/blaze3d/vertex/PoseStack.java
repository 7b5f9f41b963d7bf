// Stand-in for Mojang's blaze3d PoseStack: a stack of transforms (JOML matrices).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.addLast(new Pose(new Matrix4f())); }

    public Pose last() { return poses.getLast(); }
    public void pushPose() { poses.addLast(new Pose(new Matrix4f(last().pose()))); }
    public void popPose() { poses.removeLast(); }
    public void translate(double x, double y, double z) { last().pose().translate((float) x, (float) y, (float) z); }
    public void scale(float x, float y, float z) { last().pose().scale(x, y, z); }
    public void mulPose(Quaternionfc rotation) { last().pose().rotate(rotation); }

    /**
     * Holds only the position matrix; Minecraft's Pose also keeps a normal matrix.
     */
    public record Pose(Matrix4f pose) {}
}
