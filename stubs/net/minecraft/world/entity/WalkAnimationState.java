// Stand-in for the Minecraft/Forge host: the walking animation of a living entity.
package net.minecraft.world.entity;

public class WalkAnimationState {
}
