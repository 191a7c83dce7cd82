// Stand-in for the Minecraft/Forge host: the light map, switched on while lit geometry is drawn.
package net.minecraft.client.renderer;

public class LightTexture {
    private boolean on;

    public void m_109896_() { on = true; }

    public void m_109891_() { on = false; }
}
