// Stand-in for the Minecraft/Forge host: spawn categories.
package net.minecraft.world.entity;

public enum MobCategory { MISC }
