// Stand-in for the Minecraft/Forge host: sound categories.
package net.minecraft.sounds;

public enum SoundSource { HOSTILE }
