// Stand-in for the Minecraft/Forge host: an entity type, made by its Builder.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * The Builder ignores the factory and every setting, so a type keeps only its id and cannot make
 * entities, unlike Minecraft's.
 */
public class EntityType<T extends Entity> {
    private final String id;

    private EntityType(String id) {
        this.id = id;
    }

    @Override
    public String toString() { return id; }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>();
        }

        public Builder<T> m_20699_(float width, float height) { return this; }

        public Builder<T> setTrackingRange(int range) { return this; }

        public Builder<T> m_20698_() { return this; }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(id); }
    }
}
