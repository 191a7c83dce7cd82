/*
 * Keeps one shared list of active custom-rendered bosses and lightning effects, and drives their
 * ticking, drawing, saving, loading and spawn blocking. add and remove maintain that list. They
 * wrap MinecraftForge.EVENT_BUS in a BossEventBus when the first boss arrives and call
 * restoreEventBus once the list is empty; the Forge tick and render handlers only act while no
 * wrapper is installed. Removing the ExecutordragonLogic boss records its position and arms a
 * countdown, which tickAll turns into a new instance; add refuses a second one. When the m_129783_
 * level unloads, saveAll writes each boss to a .boss text file and clear empties the list, and
 * loadAll rebuilds bosses from those files by reflection.
 */
package net.minecraft.executordragon.client.NoEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.executordragon.client.render.ExecutordragonLogic;
import net.minecraft.executordragon.config.CommonConfig;
import net.minecraft.executordragon.entity.IRenderedBoss;
import net.minecraft.executordragon.power.ShouldExecutor;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.BusBuilderImpl;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.joml.Matrix4f;

/**
 * Registered on the Forge bus so the static handlers below receive tick, render-stage,
 * level-unload and spawn events; each of them acts on the single INSTANCE.
 */
@Mod.EventBusSubscriber(modid = "executordragon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BossManager {
    private static final BossManager INSTANCE = new BossManager();
    private static final String FILE_EXTENSION = "boss";
    private static final String SAVE_DIR = "executordragon_bosses";

    // 注册代理实体类型
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "executordragon");

    /**
     * Entity type for BossProxyEntity with m_20699_(0, 0) and a tracking range of 1024; in this
     * class it is only used to build the throwaway proxies that renderAllBosses hands to the
     * entity renderer each frame.
     */
    public static final RegistryObject<EntityType<BossProxyEntity>> PROXY_ENTITY_TYPE =
            ENTITY_TYPES.register("rendered_boss_proxy", () -> EntityType.Builder.<BossProxyEntity>m_20704_(BossProxyEntity::new, MobCategory.MISC)
                    .m_20699_(0, 0).setTrackingRange(1024).m_20698_().m_20712_("executordragon:rendered_boss_proxy"));

    // coremod 生效时为 true，此时跳过回退渲染
    public static boolean coremodActive = false;

    /**
     * Shared by ticking, rendering, saving and spawn checks; the list going from empty to
     * non-empty, or back, is what toggles the event bus wrapper.
     */
    private final List<IRenderedBoss> activeBosses = new ArrayList<>();
    /**
     * An effect stays here while its tick() returns true; tickAll drops it on the first false, and
     * renderLightningEffects draws from a copy.
     */
    public final List<LightningEffect> lightningEffects = new ArrayList<>();

    // 创建者复活
    private Vec3 respawnPos = Vec3.f_82478_;
    private Level respawnLevel;
    /**
     * Counts tickAll calls; -1 means no respawn is pending, and remove sets it to RESPAWN_DELAY.
     */
    private int respawnTimer = -1;
    private static final int RESPAWN_DELAY = 100; // 5秒后复活

    private BossManager() {}

    public static BossManager getInstance() { return INSTANCE; }

    /**
     * Returns the live list rather than a copy, so a caller that changes it directly skips the
     * singleton check, the messages and the event bus switching done by add and remove.
     */
    public List<IRenderedBoss> getActiveBosses() { return activeBosses; }

    public void add(IRenderedBoss boss) {
        // 创建者单例检查：如果已有执行龙，拒绝再次添加
        if (boss instanceof ExecutordragonLogic) {
            // At most one ExecutordragonLogic is kept: a second one is logged and dropped before
            // anything changes, which also stops the timed respawn from duplicating a dragon still
            // present.
            for (IRenderedBoss b : activeBosses) {
                if (b instanceof ExecutordragonLogic) {
                    System.out.println("[RenderedBoss] Executordragon already exists, rejected duplicate.");
                    return;
                }
            }
        }
        // Checked before the add so the wrapper is installed only on the step from zero to one
        // boss; updateEventBus also skips wrapping if a BossEventBus is already in place.
        if (activeBosses.isEmpty()) {
            updateEventBus();
        }
        activeBosses.add(boss);
        if (boss instanceof ExecutordragonLogic) {
            // 这是创建者，激活执行者能力并提示旅途开始
            ShouldExecutor.activate();
            Component travelMsg = Component.m_237115_("dialog.executordragon.travel");
            Level level = boss.level();
            // The message goes out only when the level and its m_7654_ are non-null; otherwise the
            // boss is still added and activate() has still run.
            if (level != null && level.m_7654_() != null) {
                for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
                    player.m_213846_(travelMsg);
                }
            }
        }
    }

    public void remove(IRenderedBoss boss) {
        activeBosses.remove(boss);
        // 执行龙被移除时：记录位置、通知玩家并启动复活
        if (boss instanceof ExecutordragonLogic) {
            // 记录位置用于复活
            respawnPos = ((ExecutordragonLogic) boss).pos();
            respawnLevel = boss.level();
            // 通知所有玩家
            Component killMsg = Component.m_237115_("dialog.executordragon.killattempt");
            Level level = boss.level();
            if (level != null && level.m_7654_() != null) {
                for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
                    player.m_213846_(killMsg);
                }
            }
            // 启动复活计时器：5秒后重新生成创建者
            respawnTimer = RESPAWN_DELAY;
        }
        // Runs after the timer is armed, so the bus can be restored now and wrapped again when the
        // respawned dragon is added.
        if (activeBosses.isEmpty()) {
            restoreEventBus();
        }
    }

    public void clear() {
        // Cancels any pending respawn so a cleared world does not get a dragon back on a later
        // tickAll.
        respawnTimer = -1;
        for (IRenderedBoss boss : activeBosses) {
            if (boss.getBossEvent() != null) {
                boss.getBossEvent().m_8321_(false);
                Level level = boss.level();
                if (level instanceof ServerLevel serverLevel) {
                    for (ServerPlayer player : serverLevel.m_6907_()) {
                        boss.getBossEvent().m_6539_(player);
                    }
                }
            }
        }
        // Bosses are dropped without remove(), so no kill message is sent and no respawn is armed.
        activeBosses.clear();
        restoreEventBus();
    }

    private void updateEventBus() {
        if (!(MinecraftForge.EVENT_BUS instanceof BossEventBus)) {
            // The wrapper receives the bus it replaces and this manager; restoreEventBus later
            // passes it a newly built EventBus.
            MinecraftForge.EVENT_BUS = new BossEventBus(new BusBuilderImpl(), MinecraftForge.EVENT_BUS, this);
        }
    }

    private void restoreEventBus() {
        if (MinecraftForge.EVENT_BUS instanceof BossEventBus customBus) {
            customBus.restoreEventBus(new EventBus(new BusBuilderImpl()));
        }
    }

    // ==================== Forge 事件回退（自定义事件总线未启用时） ====================
    @SubscribeEvent
    public static void onServerTickFallback(TickEvent.ServerTickEvent event) {
        // Only the START phase ticks, so tickAll runs at most once per server tick, and only while
        // no BossEventBus is installed; on a client it is also skipped while
        // Minecraft.m_91087_().m_91104_() is true.
        if (event.phase == TickEvent.Phase.START && !(MinecraftForge.EVENT_BUS instanceof BossEventBus)) {
            if (!FMLEnvironment.dist.isClient() || !Minecraft.m_91087_().m_91104_()) {
                getInstance().tickAll();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderFallback(RenderLevelStageEvent event) {
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_ENTITIES && !(MinecraftForge.EVENT_BUS instanceof BossEventBus) && !coremodActive) {
            // 只有在自定义事件总线未启用且 coremod 也未生效时才回退渲染
            getInstance().renderAllBosses(event.getPoseStack(), event.getCamera());
        }
    }

    @SubscribeEvent
    public static void onLevelUnloadFallback(LevelEvent.Unload event) {
        // Unlike the other fallbacks, this runs whichever bus is installed; only the level
        // returned by m_129783_ triggers it, the same level loadAll gives every rebuilt boss.
        if (event.getLevel() != null && event.getLevel().m_7654_() != null &&
                event.getLevel() == event.getLevel().m_7654_().m_129783_()) {
            // Saving must come before clear, because saveAll on an empty list deletes the saved files.
            saveAll(event.getLevel().m_7654_());
            getInstance().clear();
        }
    }

    // ==================== Forge 实体生成拦截 ====================
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (shouldBlockSpawn(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        if (shouldBlockSpawn(event.getEntity())) {
            event.setSpawnCancelled(true);
        }
    }

    /**
     * Checks run in order: players and classes under the net.minecraft.witherzilla2 prefix are
     * exempt even in god mode; otherwise god mode blocks everything, and without it spawns are
     * blocked only while a non-removed ExecutordragonLogic is listed. A null entity falls through
     * to the god-mode and boss checks.
     */
    private static boolean shouldBlockSpawn(Object entity) {
        if (entity instanceof Player) return false;
        if (entity != null && entity.getClass().getName().startsWith("net.minecraft.witherzilla2")) return false;
        // 上帝模式下拦截所有生成，否则仅在执行龙存活时拦截
        if (CommonConfig.isGodsMode()) return true;
        for (IRenderedBoss boss : getInstance().activeBosses) {
            if (boss instanceof ExecutordragonLogic && !boss.isRemoved()) {
                return true;
            }
        }
        return false;
    }

    public void tickAll() {
        lightningEffects.removeIf(e -> !e.tick());
        // 创建者复活计时
        if (respawnTimer > 0) {
            respawnTimer--;
            if (respawnTimer == 0) {
                // 重新生成创建者（单例拦截会阻止如果已存在）
                if (respawnLevel != null) {
                    // Going through add() also reinstalls the event bus wrapper if the list was
                    // empty, and reruns activate() and the travel message.
                    add(new ExecutordragonLogic(respawnPos, 0, 0, respawnLevel));
                }
                respawnTimer = -1;
            }
        }
        // The explicit iterator allows removal mid-loop; flagged bosses are dropped directly, not
        // through remove(), so they send no message and arm no respawn.
        Iterator<IRenderedBoss> it = activeBosses.iterator();
        while (it.hasNext()) {
            IRenderedBoss boss = it.next();
            if (boss.isRemoved()) { it.remove(); continue; }
            // A boss that throws is logged and kept, so the remaining bosses still tick on this
            // call.
            try { boss.tick(); } catch (Exception e) { e.printStackTrace(); }
        }
        // Covers the case where pruning above emptied the list without going through remove().
        if (activeBosses.isEmpty()) restoreEventBus();
    }

    public void renderAllBosses(PoseStack poseStack, Camera camera) {
        // The copy keeps adds or removes made during rendering from disturbing the loop.
        List<IRenderedBoss> snapshot = List.copyOf(activeBosses);
        if (snapshot.isEmpty() && lightningEffects.isEmpty()) return;
        Minecraft mc = Minecraft.m_91087_();
        // Both early returns happen before the lightmap call below, so its open and close stay
        // paired.
        if (mc.f_91074_ == null) return;
        float partialTick = mc.getPartialTick();

        // 开启光照贴图层，渲染结束后关闭
        mc.f_91063_.m_109154_().m_109896_();

        if (!lightningEffects.isEmpty()) renderLightningEffects(poseStack, camera, mc);

        for (IRenderedBoss boss : snapshot) {
            if (boss.isRemoved()) continue;

            // 每次渲染创建临时代理实体
            BossProxyEntity tempProxy = new BossProxyEntity(PROXY_ENTITY_TYPE.get(), boss.level(), boss);
            tempProxy.isRealEntity = false;
            tempProxy.m_7678_(boss.getPos(partialTick).f_82479_, boss.getPos(partialTick).f_82480_, boss.getPos(partialTick).f_82481_, boss.getRotY(partialTick), boss.getRotX(partialTick));
            tempProxy.f_19797_ = boss.getTickCount();
            if (boss instanceof BossBase base) {
                tempProxy.f_267362_ = base.walkAnimation;
            }

            EntityRenderer<? super BossProxyEntity> renderer = mc.m_91290_().m_114382_(tempProxy);
            // Skipping happens before the pose push, so each push still has its matching pop.
            if (renderer == null) continue;

            poseStack.m_85836_();
            poseStack.m_85837_(tempProxy.m_20185_() - camera.m_90583_().f_82479_, tempProxy.m_20186_() - camera.m_90583_().f_82480_, tempProxy.m_20189_() - camera.m_90583_().f_82481_);
            MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();

            // 使用 renderer.render()，全亮度
            renderer.m_7392_(tempProxy, 0, partialTick, poseStack, bufferSource, 15728880);

            bufferSource.m_109911_();
            poseStack.m_85849_();
        }
        mc.f_91063_.m_109154_().m_109891_();
    }

    private void renderLightningEffects(PoseStack poseStack, Camera camera, Minecraft mc) {
        VertexConsumer consumer = mc.m_91269_().m_110104_().m_6299_(RenderType.f_110387_);
        Matrix4f mat = poseStack.m_85850_().m_252922_();
        for (LightningEffect effect : List.copyOf(lightningEffects)) {
            Vec3 pos = effect.position;
            // The seed's low byte picks an x shift and the next byte a z shift, each in -2..2
            // because the masked value is never negative; for example, low byte 7 gives 7 % 5 - 2
            // = 0.
            float ox = (effect.seed & 0xFF) % 5 - 2;
            float oz = ((effect.seed >> 8) & 0xFF) % 5 - 2;
            float segH = 8;
            // Eight segments of height 8 give a 64-block bolt. Each end zigzags by -0.5, 0 or 0.5,
            // and px/pz use seg + 1, so each segment's top meets the next one's bottom. For
            // example, segment 0 runs from (ox - 0.5, oz - 0.5) to (ox, oz + 0.5), which is where
            // segment 1 starts.
            for (int seg = 0; seg < 8; seg++) {
                float y1 = seg * segH, y2 = (seg + 1) * segH;
                float nx = ox + (seg % 3 - 1) * 0.5f, nz = oz + ((seg * 2) % 3 - 1) * 0.5f;
                float px = ox + ((seg + 1) % 3 - 1) * 0.5f, pz = oz + ((seg + 1) * 2 % 3 - 1) * 0.5f;
                float w = 0.3f;
                float tx = (float)(pos.f_82479_ - camera.m_90583_().f_82479_);
                float ty = (float)(pos.f_82480_ - camera.m_90583_().f_82480_);
                float tz = (float)(pos.f_82481_ - camera.m_90583_().f_82481_);
                // Each segment emits two four-vertex faces of half-width w, one along each
                // diagonal in x and z, crossing each other; every vertex is opaque white.
                consumer.m_252986_(mat, tx + nx - w, ty + y1, tz + nz - w).m_6122_(255,255,255,255).m_5752_();
                consumer.m_252986_(mat, tx + px - w, ty + y2, tz + pz - w).m_6122_(255,255,255,255).m_5752_();
                consumer.m_252986_(mat, tx + px + w, ty + y2, tz + pz + w).m_6122_(255,255,255,255).m_5752_();
                consumer.m_252986_(mat, tx + nx + w, ty + y1, tz + nz + w).m_6122_(255,255,255,255).m_5752_();
                consumer.m_252986_(mat, tx + nx + w, ty + y1, tz + nz - w).m_6122_(255,255,255,255).m_5752_();
                consumer.m_252986_(mat, tx + px + w, ty + y2, tz + pz - w).m_6122_(255,255,255,255).m_5752_();
                consumer.m_252986_(mat, tx + px - w, ty + y2, tz + pz + w).m_6122_(255,255,255,255).m_5752_();
                consumer.m_252986_(mat, tx + nx - w, ty + y1, tz + nz + w).m_6122_(255, 255, 255, 255).m_5752_();
            }
        }
        mc.m_91269_().m_110104_().m_109912_(RenderType.f_110387_);
    }

    public static void saveAll(MinecraftServer server) {
        if (getInstance().activeBosses.isEmpty() && !Files.isDirectory(getSaveDir(server))) return;
        Path dir = getSaveDir(server);
        try {
            Files.createDirectories(dir);
            if (Files.isDirectory(dir)) {
                // Earlier .boss files are deleted first, including those in subdirectories since
                // Files.walk recurses, so a larger previous save leaves no stale boss_N file; a
                // file that cannot be deleted is silently skipped.
                try (Stream<Path> stream = Files.walk(dir)) {
                    stream.filter(p -> p.getFileName().toString().endsWith("." + FILE_EXTENSION))
                            .forEach(p -> { try { Files.delete(p); } catch (IOException ignored) {} });
                }
            }
            for (int i = 0; i < getInstance().activeBosses.size(); i++) {
                IRenderedBoss boss = getInstance().activeBosses.get(i);
                // Files are named by list index, so three bosses give boss_0.boss, boss_1.boss and
                // boss_2.boss; loadAll ignores the index.
                String fileName = "boss_" + i + "." + FILE_EXTENSION;
                Path file = dir.resolve(fileName);
                // An IOException on any write stops the remaining writes and is only logged; files
                // already written stay on disk.
                Files.writeString(file, boss.saveToString());
            }
            System.out.println("[RenderedBoss] Saved " + getInstance().activeBosses.size() + " bosses.");
        } catch (IOException e) {
            System.err.println("[RenderedBoss] Failed to save bosses: " + e.getMessage());
        }
    }

    public static void loadAll(MinecraftServer server) {
        Path dir = getSaveDir(server);
        if (!Files.isDirectory(dir)) return;
        Level level = server.m_129783_();
        // Files.list reads only the top level and in no fixed order, so bosses may come back in a
        // different order than they were saved.
        try (Stream<Path> stream = Files.list(dir)) {
            stream.filter(p -> p.getFileName().toString().endsWith("." + FILE_EXTENSION))
                    .forEach(file -> {
                        try {
                            String data = Files.readString(file);
                            // Expected layout is _class=<class name>;<rest>. For example,
                            // "_class=a.b.C;x=1" gives classEnd 12, className a.b.C and rest x=1;
                            // with no ';' (-1) or a leading ';' (0) the file is skipped.
                            int classEnd = data.indexOf(";");
                            if (classEnd <= 0) return;
                            String firstField = data.substring(0, classEnd);
                            String rest = data.substring(classEnd + 1);
                            if (!firstField.startsWith("_class=")) return;
                            String className = firstField.substring(7);
                            // 不初始化类，且只接受 Boss 实现类
                            Class<?> clazz = Class.forName(className, false, BossManager.class.getClassLoader());
                            if (!IRenderedBoss.class.isAssignableFrom(clazz)) return;
                            // The class must declare a (Vec3, float, float, Level) constructor,
                            // the shape tickAll uses for ExecutordragonLogic; the boss is created
                            // at Vec3.f_82478_ with zero rotations, then loadFromString restores
                            // it from the rest of the file.
                            Constructor<?> ctor = clazz.getDeclaredConstructor(Vec3.class, float.class, float.class, Level.class);
                            ctor.setAccessible(true);
                            IRenderedBoss boss = (IRenderedBoss) ctor.newInstance(Vec3.f_82478_, 0f, 0f, level);
                            boss.loadFromString(rest);
                            // Going through add() enforces the one-dragon rule, so a second saved
                            // ExecutordragonLogic is logged and dropped; it also wraps the event
                            // bus on the first loaded boss.
                            getInstance().add(boss);
                            System.out.println("[RenderedBoss] Loaded: " + file.getFileName());
                        } catch (Exception e) {
                            System.err.println("[RenderedBoss] Failed to read " + file.getFileName() + ": " + e.getMessage());
                        }
                    });
        } catch (IOException e) {
            System.err.println("[RenderedBoss] Failed to load bosses: " + e.getMessage());
        }
    }

    private static Path getSaveDir(MinecraftServer server) {
        // saveAll and loadAll both resolve SAVE_DIR under the path m_129843_ returns for
        // LevelResource.f_78182_, so they use the same directory.
        return server.m_129843_(LevelResource.f_78182_).resolve(SAVE_DIR);
    }
}
