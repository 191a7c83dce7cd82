// Stand-in for the Minecraft/Forge host: settings a new EventBus is built from.
package net.minecraftforge.eventbus;

public class BusBuilderImpl {
}
