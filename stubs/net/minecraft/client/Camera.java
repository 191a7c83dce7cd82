// Stand-in for the Minecraft/Forge host: the camera; it stays at the origin.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private final Vec3 position = Vec3.f_82478_;

    public Vec3 m_90583_() { return position; }
}
