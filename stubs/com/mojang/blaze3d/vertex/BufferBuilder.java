// Stand-in for the Minecraft/Forge host: keeps the vertices written to it, each as {x, y, z, u, v, alpha}.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder extends DefaultedVertexConsumer {
    public final List<float[]> vertices = new ArrayList<>();
    private final float[] current = new float[6];

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        current[0] = (float) x;
        current[1] = (float) y;
        current[2] = (float) z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        current[5] = a;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        current[3] = u;
        current[4] = v;
        return this;
    }

    /**
     * These three ignore their arguments in this stub, unlike the real builder, which writes them
     * into the vertex.
     */
    @Override
    public VertexConsumer m_7122_(int u, int v) { return this; }

    @Override
    public VertexConsumer m_7120_(int u, int v) { return this; }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) { return this; }

    @Override
    public void m_5752_() { vertices.add(current.clone()); }
}
