package net.minecraft.executordragon.client.NoEntity;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.BusBuilderImpl;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Stands in for MinecraftForge.EVENT_BUS while bosses are listed: everything goes on to the bus it
 * wraps, and the server tick start and the AFTER_ENTITIES render stage also drive the manager.
 */
public class BossEventBus extends EventBus {
    private final IEventBus wrapped;
    private final BossManager manager;

    public BossEventBus(BusBuilderImpl builder, IEventBus wrapped, BossManager manager) {
        super(builder);
        this.wrapped = wrapped;
        this.manager = manager;
    }

    @Override
    public void register(Object target) {
        wrapped.register(target);
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        wrapped.addListener(consumer);
    }

    @Override
    public boolean post(Event event) {
        if (event instanceof TickEvent.ServerTickEvent tick && tick.phase == TickEvent.Phase.START
                && (!FMLEnvironment.dist.isClient() || !Minecraft.m_91087_().m_91104_())) {
            manager.tickAll();
        } else if (event instanceof RenderLevelStageEvent render
                && render.getStage() == RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            manager.renderAllBosses(render.getPoseStack(), render.getCamera());
        }
        return wrapped.post(event);
    }

    /** Puts the wrapped bus back; the given one only if there is none. */
    public void restoreEventBus(EventBus fallback) {
        MinecraftForge.EVENT_BUS = wrapped != null ? wrapped : fallback;
    }
}
