/*
 * Sets the mod up at load: its sound events, the entity types held by BossManager and the common
 * config are attached to the mod bus, the proxy entity gets its renderer and the dragon model its
 * layer, and the game bus gets a server-start listener that reloads saved bosses.
 */
package net.minecraft.executordragon;

import net.minecraft.executordragon.client.NoEntity.BossManager;
import net.minecraft.executordragon.client.render.ExecutordragonModel;
import net.minecraft.executordragon.client.render.ExecutordragonRenderer;
import net.minecraft.executordragon.config.CommonConfig;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(Executordragon.MODID)
public class Executordragon {
    public static final String MODID = "executordragon";

    /**
     * Must stay above the two sounds below: static fields initialise in order, and registerSound
     * reads SOUNDS, so moving it down would leave it null there.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);
    public static final RegistryObject<SoundEvent> DRAGON_GROWL = registerSound("dragon_growl");
    public static final RegistryObject<SoundEvent> DRAGON_FLAP = registerSound("dragon_flap");

    public Executordragon() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        BossManager.ENTITY_TYPES.register(modBus);
        // Deferred entries reach the registry only once their register is attached to the mod bus;
        // the test then finds DRAGON_GROWL under its id.
        SOUNDS.register(modBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CommonConfig.SPEC);
        modBus.addListener(Executordragon::registerRenderers);
        modBus.addListener(Executordragon::registerLayers);
        // Bosses saved when the overworld unloaded come back once the server is up.
        MinecraftForge.EVENT_BUS.addListener((ServerStartedEvent event) -> BossManager.loadAll(event.getServer()));
    }

    private static RegistryObject<SoundEvent> registerSound(String name) {
        // The id joins MODID and name, so "dragon_growl" becomes executordragon:dragon_growl.
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(ResourceLocation.parse(MODID + ":" + name)));
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Bosses have no entity of their own, so this renderer, bound to the proxy type, is what
        // draws them.
        event.registerEntityRenderer(BossManager.PROXY_ENTITY_TYPE.get(), ExecutordragonRenderer::new);
    }

    private static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(ExecutordragonModel.LAYER_LOCATION, ExecutordragonModel::createBodyLayer);
    }
}
