// Stand-in for the Minecraft/Forge host: height maps.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { WORLD_SURFACE }
}
