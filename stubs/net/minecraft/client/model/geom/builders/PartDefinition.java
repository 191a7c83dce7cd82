// Stand-in for the Minecraft/Forge host: a model part and its children before baking.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

/**
 * The pose passed to m_171599_ is dropped, so baked parts carry no offset or rotation, unlike
 * Minecraft, which keeps it.
 */
public class PartDefinition {
    private final List<float[]> cubes;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<float[]> cubes) {
        this.cubes = cubes;
    }

    public PartDefinition m_171599_(String name, CubeListBuilder builder, PartPose pose) {
        PartDefinition child = new PartDefinition(builder.cubes);
        children.put(name, child);
        return child;
    }

    ModelPart bake(int textureWidth, int textureHeight) {
        List<ModelPart> baked = new ArrayList<>();
        children.values().forEach(child -> baked.add(child.bake(textureWidth, textureHeight)));
        return new ModelPart(cubes, textureWidth, textureHeight, baked);
    }
}
