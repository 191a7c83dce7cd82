// Stand-in for the Minecraft/Forge host: a living entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    /** Not final here, as the access transformer of a mod that sets it leaves it. */
    public WalkAnimationState f_267362_ = new WalkAnimationState();

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }
}
