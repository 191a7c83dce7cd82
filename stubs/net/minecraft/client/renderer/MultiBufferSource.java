// Stand-in for the Minecraft/Forge host: hands out one buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** Drawing a batch moves its vertices into drawn, where the caller of the frame reads them. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();
        public final Map<RenderType, List<float[]>> drawn = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return building.computeIfAbsent(type, t -> new BufferBuilder());
        }

        public void m_109911_() {
            for (RenderType type : List.copyOf(building.keySet())) m_109912_(type);
        }

        public void m_109912_(RenderType type) {
            BufferBuilder buffer = building.remove(type);
            if (buffer != null) drawn.computeIfAbsent(type, t -> new ArrayList<>()).addAll(buffer.vertices);
        }
    }
}
