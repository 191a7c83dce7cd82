/*
 * Draws an entity with ExecutordragonModel in two passes. The first pass uses the dragon texture
 * with the entity's own light. The second pass draws the aura texture at 0.8 alpha with a fixed
 * light value, sent through a wrapper that shifts every float u coordinate by a time-based offset
 * to make the texture scroll. The pose is rotated by interpolated yaw and pitch, then scaled and
 * shifted. It is pushed and popped around both passes, so the superclass render call sees the
 * untouched stack.
 */
package net.minecraft.executordragon.client.render;

import com.mojang.blaze3d.vertex.DefaultedVertexConsumer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;

public class ExecutordragonRenderer<T extends Entity> extends EntityRenderer<T> {

    private static final ResourceLocation DRAGON_TEXTURE = ResourceLocation.parse("executordragon:textures/entity/executordragon.png");
    private static final ResourceLocation AURA_TEXTURE = ResourceLocation.parse("executordragon:textures/entity/dragon_aura.png");

    /**
     * This is the u shift per tick. After 45 ticks scrollTime is 1.35 and the offset is 0.35, and
     * a full loop takes about 33.3 ticks.
     */
    private static final float AURA_SCROLL_SPEED = 0.03f;  // UV 流动速度
    private static final float AURA_OPACITY      = 0.8f;   // 透明度

    private final ExecutordragonModel<T> model;

    public ExecutordragonRenderer(EntityRendererProvider.Context context) {
        super(context);
        // The model is built once per renderer from the part returned by context.m_174023_ for
        // LAYER_LOCATION.
        this.model = new ExecutordragonModel<>(
                context.m_174023_(ExecutordragonModel.LAYER_LOCATION)
        );
    }

    @Override
    public void m_7392_(@NotNull T entity, float entityYaw, float partialTick,
                         @NotNull PoseStack poseStack,
                         @NotNull MultiBufferSource bufferSource,
                         int packedLight) {
        // This push is paired with the pop before the super call; without that pop, the rotation
        // and 64x scale would carry into the superclass render.
        poseStack.m_85836_();

        // ── 变换到世界空间 ────────────────────────────────────────
        float yaw   = entity.f_19859_ + (entity.m_146908_() - entity.f_19859_) * partialTick;
        // Rotation is interpolated between the previous and current values. For example, a
        // previous yaw of 10, a current yaw of 20 and partialTick 0.25 give 12.5.
        float pitch = entity.f_19860_ + (entity.m_146909_() - entity.f_19860_) * partialTick;
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f - yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));
        // The y scale is negative, so the model is flipped vertically. Because the translate comes
        // after the scale, its -2.2 is in scaled units: -2.2 × -64 moves 140.8 units along the
        // unflipped y axis.
        poseStack.m_85841_(64.0f, -64.0f, 64.0f);
        poseStack.m_252880_(0.0f, -2.2f, 0.0f);

        // ── 设置模型动画 ──────────────────────────────────────────
        model.m_6973_(entity, 0f, 0f, entity.f_19797_ + partialTick, 0f, 0f);

        // ── 第一层：模型原本贴图（托底） ─────────────────────────
        VertexConsumer mainBuffer = bufferSource.m_6299_(
                RenderType.m_110458_(m_5478_(entity))
        );
        // The base pass draws at full white tint and full alpha, so the texture shows unchanged
        // under the aura.
        model.m_7695_(poseStack, mainBuffer,
                packedLight, OverlayTexture.f_118083_,
                1.0f, 1.0f, 1.0f, 1.0f);

        // ── 第二层：光环贴图（半透明 + 强光 + UV 流动）────────────
        float scrollTime = (entity.f_19797_ + partialTick) * AURA_SCROLL_SPEED;
        // Only the fractional part is kept, which keeps the offset in [0, 1) as tick counts grow.
        float uOffset    = scrollTime % 1.0f;

        VertexConsumer auraBuffer = bufferSource.m_6299_(
                RenderType.m_110473_(AURA_TEXTURE)
        );
        // 用包装类给 auraBuffer 套上 UV 偏移
        VertexConsumer offsetAura = new UvOffsetConsumer(auraBuffer, uOffset);
        // A fixed light value is passed instead of packedLight, so the aura's brightness does not
        // follow the light level at the entity.
        model.m_7695_(poseStack, offsetAura,
                0xF000F0,
                OverlayTexture.f_118083_,
                1.0f, 1.0f, 1.0f, AURA_OPACITY);

        poseStack.m_85849_();
        // The superclass call runs after the pop, using the caller's original pose.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @NotNull
    @Override
    public ResourceLocation m_5478_(@NotNull T entity) {
        return DRAGON_TEXTURE;
    }

    // ── UV 偏移包装类 ─────────────────────────────────────────────
    private static class UvOffsetConsumer extends DefaultedVertexConsumer {
        /**
         * Every call is forwarded to this buffer. Only the float u value is changed on the way.
         */
        private final VertexConsumer delegate;
        private final float uOffset;

        UvOffsetConsumer(VertexConsumer delegate, float uOffset) {
            this.delegate = delegate;
            this.uOffset  = uOffset;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            delegate.m_5483_(x, y, z);
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int r, int g, int b, int a) {
            delegate.m_6122_(r, g, b, a);
            return this;
        }

        /**
         * This is the only method that alters data: u gains uOffset and v is unchanged, so u = 0.9
         * with an offset of 0.35 becomes 1.25. Every builder method returns this rather than the
         * delegate, so chained calls keep going through the wrapper and still get the offset.
         */
        @Override
        public VertexConsumer m_7421_(float u, float v) {
            // 在转发给 delegate 之前加入 UV 偏移，实现流动效果
            delegate.m_7421_(u + uOffset, v);
            return this;
        }

        @Override
        public VertexConsumer m_7122_(int u, int v) {
            delegate.m_7122_(u, v);
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int u, int v) {
            delegate.m_7120_(u, v);
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            delegate.m_5601_(x, y, z);
            return this;
        }

        /**
         * Finishing a vertex is forwarded directly, so each vertex built through the wrapper ends
         * on the real buffer.
         */
        @Override
        public void m_5752_() {
            delegate.m_5752_();
        }
    }
}
