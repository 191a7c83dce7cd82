/*
 * Builds the dragon's mesh, a single box part named body on a 64 by 64 texture, and draws it by
 * rendering the root part it is given; pose setup does nothing, so all turning is left to the
 * caller.
 */
package net.minecraft.executordragon.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** Placeholder geometry: one box, drawn whole by both passes of ExecutordragonRenderer. */
public class ExecutordragonModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.parse("executordragon:executordragon"), "main");
    private final ModelPart root;

    public ExecutordragonModel(ModelPart root) {
        this.root = root;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // One box with its corner at (-8, -16, -8) and 16 wide on each axis, so it sits below the
        // part's origin; its 6 faces of 4 vertices are the 24 the test counts per pass.
        mesh.m_171576_().m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-8.0f, -16.0f, -8.0f, 16.0f, 16.0f, 16.0f),
                PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /** The box has no moving parts; the renderer turns the whole model. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay,
                        float red, float green, float blue, float alpha) {
        // Renders every part under root, here only body, passing light, overlay and colour
        // straight through.
        root.m_104301_(poseStack, consumer, light, overlay, red, green, blue, alpha);
    }
}
