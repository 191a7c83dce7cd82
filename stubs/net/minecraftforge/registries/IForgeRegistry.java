// Stand-in for the Minecraft/Forge host: a registry of one kind of game object.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    V getValue(ResourceLocation key);

    static <V> IForgeRegistry<V> create() {
        Map<ResourceLocation, V> entries = new LinkedHashMap<>();
        return new IForgeRegistry<>() {
            @Override public void register(ResourceLocation key, V value) { entries.put(key, value); }

            @Override public V getValue(ResourceLocation key) { return entries.get(key); }
        };
    }
}
