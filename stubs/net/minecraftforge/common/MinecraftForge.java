// Stand-in for the Minecraft/Forge host: holds the game's main (Forge) event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.BusBuilderImpl;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static IEventBus EVENT_BUS = new EventBus(new BusBuilderImpl());
}
