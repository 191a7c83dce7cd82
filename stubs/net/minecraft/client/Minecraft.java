// Stand-in for the Minecraft/Forge host: the client: its player, pause state and renderers.
package net.minecraft.client;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player f_91074_;
    public final GameRenderer f_91063_ = new GameRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    public boolean paused;

    /** A dedicated server holds no client classes. */
    public static Minecraft m_91087_() {
        if (!FMLEnvironment.dist.isClient()) throw new NoClassDefFoundError("net/minecraft/client/Minecraft");
        return INSTANCE;
    }

    public boolean m_91104_() { return paused; }

    /** Frames are drawn right after a tick, so no time has passed within it. */
    public float getPartialTick() { return 0.0f; }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    public RenderBuffers m_91269_() { return renderBuffers; }
}
