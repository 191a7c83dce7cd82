// Stand-in for the Minecraft/Forge host: a folder of a world save.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource f_78182_ = new LevelResource(".");
}
