/*
 * Discards entities near a point: a cube query finds the candidates, a squared-distance filter
 * trims them to a sphere, and players and exempt classes are skipped.
 */
package net.minecraft.executordragon.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class RemoveUtil {
    private RemoveUtil() {
    }

    /**
     * Discards every entity within radius of center, except players and entities whose class name
     * starts with one of the exempt prefixes.
     */
    public static void deleteEntitiesInRadius(Level level, Vec3 center, double radius, String[] exemptPrefixes) {
        AABB box = new AABB(center.f_82479_ - radius, center.f_82480_ - radius, center.f_82481_ - radius,
                center.f_82479_ + radius, center.f_82480_ + radius, center.f_82481_ + radius);
        // Squared distances avoid a root: with radius 3 the limit is 9, so an entity at the cube
        // corner (3, 3, 3), at 27, is left alone.
        for (Entity entity : level.m_6443_(Entity.class, box, e -> e.m_20238_(center) <= radius * radius)) {
            if (entity instanceof Player || isExempt(entity, exemptPrefixes)) continue;
            entity.m_146870_();
        }
    }

    private static boolean isExempt(Entity entity, String[] exemptPrefixes) {
        for (String prefix : exemptPrefixes) {
            // Matches the fully qualified class name, so a package prefix spares every class in
            // that package; an empty array spares nothing.
            if (entity.getClass().getName().startsWith(prefix)) return true;
        }
        return false;
    }
}
