// Stand-in for the Minecraft/Forge host: an entity: type, level, position, rotation and tick count.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Has no tick, so nothing here advances the tick count f_19797_, and removal is a plain flag with
 * no reason, unlike Minecraft's entities.
 */
public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private Vec3 position = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean onGround, removed;
    public int f_19797_;
    public float f_19859_;
    public float f_19860_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        position = new Vec3(x, y, z);
        this.yRot = f_19859_ = yRot;
        this.xRot = f_19860_ = xRot;
    }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public Vec3 m_20182_() { return position; }

    public double m_20185_() { return position.f_82479_; }

    public double m_20186_() { return position.f_82480_; }

    public double m_20189_() { return position.f_82481_; }

    public double m_20238_(Vec3 other) { return position.m_82557_(other); }

    public boolean m_20096_() { return onGround; }

    public void m_6853_(boolean onGround) { this.onGround = onGround; }

    public void m_146870_() { removed = true; }

    public boolean m_213877_() { return removed; }
}
