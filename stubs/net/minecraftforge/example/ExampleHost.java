// Stand-in for the Minecraft/Forge host: loads the mod and runs a server with one player.
// Arguments: world folder, number of ticks. Bosses are saved there when the overworld unloads.
package net.minecraftforge.example;

import com.mojang.blaze3d.vertex.PoseStack;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.executordragon.Executordragon;
import net.minecraft.executordragon.client.NoEntity.BossManager;
import net.minecraft.executordragon.client.render.ExecutordragonLogic;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.ModLoader;

public class ExampleHost {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Executordragon.class);
        MinecraftServer server = new MinecraftServer(Path.of(args[0]));
        ServerLevel overworld = server.m_129783_();
        ServerPlayer player = new ServerPlayer(overworld);
        player.m_7678_(0, Level.GROUND_Y, 0, 0, 0);
        player.m_6853_(true);
        server.m_6846_().m_11314_().add(player);
        overworld.m_7967_(player);
        Minecraft.m_91087_().f_91074_ = player;
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        if (BossManager.getInstance().getActiveBosses().isEmpty()) {
            BossManager.getInstance().add(new ExecutordragonLogic(new Vec3(0, Level.GROUND_Y + 20, 0), 0, 0, overworld));
        }
        MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        int ticks = Integer.parseInt(args[1]);
        for (int tick = 1; tick <= ticks; tick++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            // Unlike the game, which renders each frame on its client thread through several
            // stages, this posts one stage per server tick on the same thread.
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(), new Camera()));
            int vertices = buffers.drawn.values().stream().mapToInt(List::size).sum();
            buffers.drawn.clear();
            System.out.println("tick " + tick + ": " + vertices + " vertices drawn");
            player.receivedMessages.forEach(m -> System.out.println("  message " + m.text()));
            player.receivedSounds.forEach(s -> System.out.println("  sound " + s.location()));
            player.receivedMessages.clear();
            player.receivedSounds.clear();
        }
        // Only the overworld is unloaded, while a real server shutdown unloads every level.
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(overworld));
    }
}
