// Stand-in for the Minecraft/Forge host: config kinds.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON }
}
