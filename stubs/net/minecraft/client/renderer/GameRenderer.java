// Stand-in for the Minecraft/Forge host: the client's renderer.
package net.minecraft.client.renderer;

public class GameRenderer {
    private final LightTexture lightTexture = new LightTexture();

    public LightTexture m_109154_() { return lightTexture; }
}
