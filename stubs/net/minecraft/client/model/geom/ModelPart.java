// Stand-in for the Minecraft/Forge host: a baked model part: its boxes are drawn as quads, 1/16 block per unit.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import org.joml.Matrix4f;

/**
 * Applies no part pose, rotation or visibility, so children draw in the parent's matrix, and maps
 * one width-by-depth texture rectangle at (u, v) onto all six faces, where Minecraft gives each
 * face its own area.
 */
public class ModelPart {
    /** Corner i of a box takes max x if bit 4, max y if bit 2, max z if bit 1; four corners per face. */
    private static final int[][] FACES = {{0, 1, 3, 2}, {4, 6, 7, 5}, {0, 4, 5, 1}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 5, 7, 3}};
    private static final float[][] NORMALS = {{-1, 0, 0}, {1, 0, 0}, {0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}};
    private final List<float[]> cubes;
    private final int textureWidth, textureHeight;
    private final List<ModelPart> children;

    public ModelPart(List<float[]> cubes, int textureWidth, int textureHeight, List<ModelPart> children) {
        this.cubes = cubes;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.children = children;
    }

    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                          float red, float green, float blue, float alpha) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        for (float[] c : cubes) {
            for (int f = 0; f < FACES.length; f++) {
                for (int k = 0; k < 4; k++) {
                    int corner = FACES[f][k];
                    float x = c[2] + ((corner & 4) != 0 ? c[5] : 0);
                    float y = c[3] + ((corner & 2) != 0 ? c[6] : 0);
                    float z = c[4] + ((corner & 1) != 0 ? c[7] : 0);
                    consumer.m_252986_(pose, x / 16.0f, y / 16.0f, z / 16.0f)
                            .m_6122_((int) (red * 255), (int) (green * 255), (int) (blue * 255), (int) (alpha * 255))
                            .m_7421_((c[0] + (k == 1 || k == 2 ? c[5] : 0)) / textureWidth,
                                    (c[1] + (k >= 2 ? c[7] : 0)) / textureHeight)
                            .m_7122_(overlay & 0xFFFF, overlay >> 16)
                            .m_7120_(light & 0xFFFF, light >> 16)
                            .m_5601_(NORMALS[f][0], NORMALS[f][1], NORMALS[f][2])
                            .m_5752_();
                }
            }
        }
        for (ModelPart child : children) {
            child.m_104301_(poseStack, consumer, light, overlay, red, green, blue, alpha);
        }
    }
}
