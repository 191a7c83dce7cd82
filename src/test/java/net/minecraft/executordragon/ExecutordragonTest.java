/*
 * Runs the mod against a test server: loadMod loads it once and keeps the game bus, each test
 * starts a fresh server whose one player is also the client player, and stop resets the shared
 * manager, bolts, config, side and pause flag so no test leaks into the next. The helpers post
 * ticks and a render stage through whatever MinecraftForge.EVENT_BUS is at that moment, so once a
 * dragon is added they pass through BossEventBus.
 */
package net.minecraft.executordragon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.executordragon.bossbar.BossBarCompat;
import net.minecraft.executordragon.bossbar.BossBarManager;
import net.minecraft.executordragon.client.NoEntity.BossEventBus;
import net.minecraft.executordragon.client.NoEntity.BossManager;
import net.minecraft.executordragon.client.render.ExecutordragonLogic;
import net.minecraft.executordragon.config.CommonConfig;
import net.minecraft.executordragon.entity.IRenderedBoss;
import net.minecraft.executordragon.power.ShouldExecutor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExecutordragonTest {
    private static final BossManager MANAGER = BossManager.getInstance();
    /**
     * The bus before any dragon wraps it; tests compare against it to see the wrapper put back.
     */
    private static IEventBus gameBus;
    @TempDir
    Path world;
    private MinecraftServer server;
    private ServerLevel overworld;
    private ServerPlayer player;

    @BeforeAll
    static void loadMod() throws Exception {
        ModLoader.load(Executordragon.class);
        gameBus = MinecraftForge.EVENT_BUS;
    }

    @BeforeEach
    void startServer() {
        server = new MinecraftServer(world);
        overworld = server.m_129783_();
        player = new ServerPlayer(overworld);
        server.m_6846_().m_11314_().add(player);
        // Making the player the client player too gives frame a viewer; one test clears it to get
        // an empty frame.
        Minecraft.m_91087_().f_91074_ = player;
    }

    @AfterEach
    void stop() {
        // MANAGER is a singleton shared by all tests, so a dragon left here would carry into the
        // next one.
        MANAGER.clear();
        MANAGER.lightningEffects.clear();
        CommonConfig.GODS_MODE.set(false);
        // One test runs as a dedicated server; putting the client side back keeps the pause check
        // active for the rest.
        FMLEnvironment.dist = Dist.CLIENT;
        Minecraft.m_91087_().paused = false;
    }

    private ExecutordragonLogic summon() {
        ExecutordragonLogic dragon = new ExecutordragonLogic(new Vec3(0, Level.GROUND_Y + 20, 0), 0, 0, overworld);
        MANAGER.add(dragon);
        return dragon;
    }

    private static void tick(int times) {
        for (int i = 0; i < times; i++) {
            // Only the START phase makes BossEventBus call tickAll, so each loop pass is one
            // manager tick; END just passes through.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }
    }

    private List<String> messages() {
        // The texts here are translation keys, such as dialog.executordragon.travel.
        return player.receivedMessages.stream().map(Component::text).toList();
    }

    private static MultiBufferSource.BufferSource frame() {
        MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        buffers.drawn.clear();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(), new Camera()));
        return buffers;
    }

    @Test
    void loadingRegistersEntityTypeSoundsAndConfig() {
        assertSame(BossManager.PROXY_ENTITY_TYPE.get(),
                ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse("executordragon:rendered_boss_proxy")));
        assertSame(Executordragon.DRAGON_GROWL.get(),
                ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("executordragon:dragon_growl")));
        assertFalse(CommonConfig.isGodsMode());
    }

    @Test
    void addingWrapsTheBusAndRefusesASecondDragon() {
        summon();
        summon();
        // The second summon is refused, so one boss stays listed and only one travel message
        // arrives.
        assertEquals(1, MANAGER.getActiveBosses().size());
        assertTrue(ShouldExecutor.isActive());
        // Adding the dragon swapped the game bus for the wrapper that ticks and draws it.
        assertInstanceOf(BossEventBus.class, MinecraftForge.EVENT_BUS);
        assertEquals(List.of("dialog.executordragon.travel"), messages());
    }

    @Test
    void tickingTauntsStrikesAndGrowls() {
        Mob near = new Mob(null, overworld);
        near.m_7678_(0, Level.GROUND_Y, 0, 0, 0);
        overworld.m_7967_(near);
        ExecutordragonLogic dragon = summon();
        // Nothing strikes for 29 ticks; the 30th brings 60 to 80 bolts at once, which last 7 more
        // ticks and are gone on the 8th.
        tick(29);
        assertTrue(MANAGER.lightningEffects.isEmpty());
        tick(1);
        int strikes = MANAGER.lightningEffects.size();
        assertTrue(strikes >= 60 && strikes <= 80, "strikes: " + strikes);
        tick(7);
        assertEquals(strikes, MANAGER.lightningEffects.size());
        tick(1);
        assertTrue(MANAGER.lightningEffects.isEmpty());
        tick(12);
        // By tick 50 the second message, after the travel line, is a taunt.
        assertTrue(messages().get(1).startsWith("dialog.executordragon.taunt."));
        tick(150);
        assertTrue(player.receivedSounds.contains(Executordragon.DRAGON_GROWL.get()));
        // 29 + 1 + 7 + 1 + 12 + 150 = 200 ticks, so the dragon's count rises once per manager
        // tick.
        assertEquals(200, dragon.getTickCount());
        // BossBase.tick adds every player of the level to the bar on each server tick.
        assertTrue(dragon.getBossEvent().getPlayers().contains(player));
        assertTrue(BossBarManager.getInstance().getShownBars().stream().anyMatch(bar -> bar.rainbowMode));
        assertTrue(BossBarCompat.isInjected(BossBarManager.getInstance().getShownBars().get(0).id));
        // With the client paused, BossEventBus skips tickAll, so the count stays at 200.
        Minecraft.m_91087_().paused = true;
        tick(1);
        assertEquals(200, dragon.getTickCount());
    }

    @Test
    void strikesLandOnGroundedMobsAndDiscardThemButNotPlayers() {
        // Every two blocks over the barrage square stand a grounded mob and a grounded player, so
        // each strike within reach of the dragon finds one to retarget onto.
        List<Mob> mobs = new java.util.ArrayList<>();
        // x and z step by 2 from -100 to 98, 100 values each, so 10,000 mobs and as many players.
        for (int x = -100; x < 100; x += 2) {
            for (int z = -100; z < 100; z += 2) {
                Mob mob = new Mob(null, overworld);
                ServerPlayer bystander = new ServerPlayer(overworld);
                for (var entity : List.of(mob, bystander)) {
                    // The 0.5 offset puts each at a block centre, so a strike moved onto one has a
                    // fractional x of 0.5.
                    entity.m_7678_(x + 0.5, Level.GROUND_Y, z + 0.5, 0, 0);
                    entity.m_6853_(true);
                    overworld.m_7967_(entity);
                }
                mobs.add(mob);
            }
        }
        summon();
        tick(30);
        for (var strike : MANAGER.lightningEffects) {
            // Only strikes within 20 blocks of the dragon's column are checked.
            if (Math.hypot(strike.position.f_82479_, strike.position.f_82481_) > 20) continue;
            assertEquals(0.5, strike.position.f_82479_ - Math.floor(strike.position.f_82479_));
        }
        long discarded = mobs.stream().filter(Mob::m_213877_).count();
        // At least one mob is discarded per bolt.
        assertTrue(discarded >= MANAGER.lightningEffects.size(), "discarded " + discarded);
        // One bystander stands beside each mob, so a count equal to mobs.size() means no player
        // was removed.
        assertEquals(mobs.size(), overworld.m_6443_(ServerPlayer.class,
                new net.minecraft.world.phys.AABB(-101, 0, -101, 101, 100, 101), e -> true).size());
    }

    @Test
    void drawingAFrameDrawsDragonAuraAndBolts() {
        summon();
        tick(30);
        MultiBufferSource.BufferSource buffers = frame();
        List<float[]> dragon = null, aura = null;
        for (var entry : buffers.drawn.entrySet()) {
            RenderType type = entry.getKey();
            // The dragon and aura passes are told apart by their texture file.
            if (type.texture() != null && type.texture().path().endsWith("executordragon.png")) dragon = entry.getValue();
            if (type.texture() != null && type.texture().path().endsWith("dragon_aura.png")) aura = entry.getValue();
        }
        // Each pass draws the whole 24-vertex box.
        assertEquals(24, dragon.size());
        assertEquals(24, aura.size());
        // In the stub's {x, y, z, u, v, alpha} layout these are u and v: the first aura vertex has
        // another u than the dragon's but the same v.
        assertNotEquals(dragon.get(0)[3], aura.get(0)[3]);
        assertEquals(dragon.get(0)[4], aura.get(0)[4]);
        // Each bolt gives 64 vertices under this render type.
        assertEquals(64 * MANAGER.lightningEffects.size(), buffers.drawn.get(RenderType.f_110387_).size());
        // With no client player the frame draws nothing.
        Minecraft.m_91087_().f_91074_ = null;
        assertTrue(frame().drawn.isEmpty());
    }

    @Test
    void removingWarnsAndRespawnsInTheServerLevel() {
        ExecutordragonLogic dragon = summon();
        // Removing puts the game bus back; the dragon returns as a new object in the same level on
        // the 100th tick after, with a kill-attempt warning between the two travel messages.
        MANAGER.remove(dragon);
        assertSame(gameBus, MinecraftForge.EVENT_BUS);
        tick(99);
        assertTrue(MANAGER.getActiveBosses().isEmpty());
        tick(1);
        IRenderedBoss again = MANAGER.getActiveBosses().get(0);
        assertNotSame(dragon, again);
        assertSame(overworld, again.level());
        assertEquals(List.of("dialog.executordragon.travel", "dialog.executordragon.killattempt",
                "dialog.executordragon.travel"), messages());
    }

    @Test
    void aDedicatedServerTicksAndRespawns() {
        // On a dedicated server the pause check is skipped, and by tick 101 the respawned boss has
        // ticked twice.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        MANAGER.remove(summon());
        tick(101);
        assertEquals(2, MANAGER.getActiveBosses().get(0).getTickCount());
    }

    @Test
    void clearingHidesBarsAndCancelsRespawn() {
        ExecutordragonLogic first = summon();
        // The first removal leaves a respawn pending; clear must hide the second dragon's bar,
        // drop its players, restore the bus and cancel that respawn, so 100 ticks bring nothing
        // back.
        MANAGER.remove(first);
        ExecutordragonLogic dragon = summon();
        tick(1);
        MANAGER.clear();
        assertFalse(dragon.getBossEvent().isVisible());
        assertTrue(dragon.getBossEvent().getPlayers().isEmpty());
        assertSame(gameBus, MinecraftForge.EVENT_BUS);
        tick(100);
        assertTrue(MANAGER.getActiveBosses().isEmpty());
    }

    @Test
    void unloadingSavesAndServerStartLoadsBack() throws Exception {
        summon();
        tick(5);
        // Unloading the overworld saves the dragon and takes it out of the list.
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(overworld));
        assertTrue(MANAGER.getActiveBosses().isEmpty());
        Path dir = world.resolve("executordragon_bosses");
        // Neither file loads: one names a class that is not a boss, the other has a number
        // BossBase.loadFromString cannot parse.
        Files.writeString(dir.resolve("boss_7.boss"), "_class=java.lang.String;x=1");
        Files.writeString(dir.resolve("boss_8.boss"), "_class=" + ExecutordragonLogic.class.getName() + ";x=oops");
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        assertEquals(1, MANAGER.getActiveBosses().size());
        IRenderedBoss loaded = MANAGER.getActiveBosses().get(0);
        // The saved dragon comes back with its 5 ticks and its height of GROUND_Y + 20.
        assertEquals(5, loaded.getTickCount());
        assertEquals(Level.GROUND_Y + 20, loaded.getPos(0).f_82480_);
        // After clear, another unload and start bring no boss back.
        MANAGER.clear();
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(overworld));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        assertTrue(MANAGER.getActiveBosses().isEmpty());
    }

    @Test
    void spawnsAreBlockedWhileADragonLivesOrInGodMode() {
        // Spawns pass before a dragon; with one alive, mobs are refused both by adding and by
        // FinalizeSpawn, while players still join.
        Mob before = new Mob(null, overworld);
        assertTrue(overworld.m_7967_(before));
        summon();
        assertFalse(overworld.m_7967_(new Mob(null, overworld)));
        MobSpawnEvent.FinalizeSpawn spawn = new MobSpawnEvent.FinalizeSpawn(new Mob(null, overworld));
        MinecraftForge.EVENT_BUS.post(spawn);
        assertTrue(spawn.isSpawnCancelled());
        assertTrue(overworld.m_7967_(new ServerPlayer(overworld)));
        // Clearing lifts the block, but gods mode blocks mobs again with no dragon.
        MANAGER.clear();
        assertTrue(overworld.m_7967_(new Mob(null, overworld)));
        CommonConfig.GODS_MODE.set(true);
        assertFalse(overworld.m_7967_(new Mob(null, overworld)));
    }
}
