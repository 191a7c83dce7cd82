// Stand-in for the Minecraft/Forge host: finds the renderer registered for an entity's type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Renderers are built lazily on first lookup here, and an unregistered type throws, where
 * Minecraft's lookup gives null.
 */
public class EntityRenderDispatcher {
    public final Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
    public final Map<ModelLayerLocation, LayerDefinition> layers = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        EntityRendererProvider<?> provider = providers.get(entity.m_6095_());
        if (provider == null) throw new IllegalStateException("No renderer for " + entity.m_6095_());
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.m_6095_(),
                type -> provider.m_174009_(new EntityRendererProvider.Context(layers)));
    }
}
