/*
 * Runs a stationary, undamageable boss on the server. Each server tick it refreshes two boss bars
 * and advances three counters that fire on their own intervals: a random taunt every 50 ticks, a
 * lightning barrage every 30 ticks and a growl sound every 200 ticks. A barrage places 60 to 80
 * strikes in a 200-wide square around the boss. Each strike is moved onto a nearby grounded living
 * entity when one is found, then adds a visual effect to BossManager and calls RemoveUtil for a
 * 5-unit radius around the strike point. The client side only advances tickCount.
 */
package net.minecraft.executordragon.client.render;

import java.awt.Color;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.executordragon.Executordragon;
import net.minecraft.executordragon.client.NoEntity.BossBase;
import net.minecraft.executordragon.client.NoEntity.BossManager;
import net.minecraft.executordragon.client.NoEntity.LightningEffect;
import net.minecraft.executordragon.entity.IBossbar;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExecutordragonLogic extends BossBase implements IBossbar {

    private static final double BOSS_WIDTH  = 1.8;
    private static final double BOSS_HEIGHT = 1.8;
    private static final double EYE_HEIGHT  = 1.6;

    private static final String BOSS_NAME = "ExecutorDragon";
    /**
     * Reported as both current and maximum health, so the bar always reads full; nothing in this
     * class ever lowers it.
     */
    private static final float MAX_HEALTH = 1_000_000_000.0f;

    /**
     * Each counter below is incremented first, then compared with >= and reset to 0, so the taunt
     * fires on server ticks 50, 100, 150 and so on, never on the first tick.
     */
    private static final int TAUNT_INTERVAL = 50;
    private int   tauntTimer  = 0;
    private final Random random = new Random();
    /**
     * One key is picked uniformly by random.nextInt(6), giving an index from 0 to 5, so adding a
     * key here widens the pick with no other change.
     */
    private static final String[] TAUNT_KEYS = {
            "dialog.executordragon.taunt.0",
            "dialog.executordragon.taunt.1",
            "dialog.executordragon.taunt.2",
            "dialog.executordragon.taunt.3",
            "dialog.executordragon.taunt.4",
            "dialog.executordragon.taunt.5",
    };

    private static final int    LIGHTNING_INTERVAL = 30;
    private static final double ATTACK_RANGE       = 30.0;
    /**
     * This is the full width of the strike square: offsets of (nextDouble() - 0.5) * 200 fall in
     * [-100, 100) on both x and z.
     */
    private static final double BARRAGE_SIZE       = 200.0;
    private static final int    BARRAGE_COUNT_MIN  = 60;
    private static final int    BARRAGE_COUNT_MAX  = 80;
    // 雷击点清除实体的半径
    private static final double CLEAR_RADIUS = 5.0;
    private int lightningTimer = 0;

    private static final int  GROWL_INTERVAL = 200;
    private int  growlTimer   = 0;

    public ExecutordragonLogic(Vec3 pos, float rotX, float rotY, Level level) {
        super(pos, rotX, rotY, level);
        // bossEvent is assigned only here, which is why tickServer checks it for null before use.
        this.noGravity = true;
        this.bossEvent = createBossEvent();
    }

    @Override public double getBossWidth()        { return BOSS_WIDTH; }
    @Override public double getBossHeight()       { return BOSS_HEIGHT; }
    @Override public double getEyeHeight()        { return EYE_HEIGHT; }
    @Override public float  getMovementSpeed()    { return 0.0f; }
    @Override public String getBossName()         { return BOSS_NAME; }

    @Override
    protected void tickServer() {
        // ① BossBase 原生 boss bar
        if (bossEvent != null) {
            bossEvent.m_142711_(1.0f);
        }

        // ② 自定义彩虹 Boss Bar
        net.minecraft.executordragon.bossbar.BossBarData data =
                new net.minecraft.executordragon.bossbar.BossBarData(id);
        // A new BossBarData is built every tick under this boss's id, so updateBar always gets the
        // current rainbow colour. onUpdate then runs after the bar data is replaced.
        data.name = BOSS_NAME;
        data.currentHealth = MAX_HEALTH;
        data.maxHealth     = MAX_HEALTH;
        data.rgb = getBossBarColor();
        data.rainbowMode = true;
        net.minecraft.executordragon.bossbar.BossBarManager.getInstance().updateBar(data);
        net.minecraft.executordragon.bossbar.BossBarManager.getInstance().onUpdate();

        // ③ 注入虚拟 boss bar
        net.minecraft.executordragon.bossbar.BossBarCompat.injectBar(this.id);

        // ④ tickCount 自增
        tickCount++;

        // The three timers are independent, so a taunt, a barrage and a growl can all fire on the
        // same tick, for example on tick 600.
        tauntTimer++;
        if (tauntTimer >= TAUNT_INTERVAL) {
            tauntTimer = 0;
            broadcastDialog(TAUNT_KEYS[random.nextInt(TAUNT_KEYS.length)]);
        }

        lightningTimer++;
        if (lightningTimer >= LIGHTNING_INTERVAL) {
            lightningTimer = 0;
            doLightningStrike();
        }

        growlTimer++;
        if (growlTimer >= GROWL_INTERVAL) {
            growlTimer = 0;
            playSoundToAll(Executordragon.DRAGON_GROWL.get());
        }
    }

    @Override
    protected void tickClient() {
        // tickCount is also incremented in tickServer, so it advances on both sides. Taunts,
        // strikes and sounds happen only in tickServer.
        tickCount++;
    }

    @Nullable @Override public SoundEvent getMusic()  { return null; }
    @Override public boolean canPlayMusic()           { return false; }
    @Override public Component   getBossBarName()     { return Component.m_237113_(BOSS_NAME); }
    @Override public float       getBossBarMaxHealth(){ return MAX_HEALTH; }
    /**
     * Always equal to the maximum health, matching the data pushed each server tick.
     */
    @Override public float       getBossBarCurrentHealth(){ return MAX_HEALTH; }

    @Override
    public int[] getBossBarColor() {
        // The hue cycles every 6000 ms. For example, when the millisecond count mod 6000 is 1500,
        // hue is 0.25.
        float hue = (System.currentTimeMillis() % 6000L) / 6000.0f;
        int rgb = Color.HSBtoRGB(hue, 1.0f, 1.0f);
        // The packed colour is split into red, green and blue values from 0 to 255. At hue 0.25
        // this gives {128, 255, 0}.
        return new int[]{(rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF};
    }

    @Override public boolean canRenderStamina() { return false; }
    @Override public float   getStamina()        { return 0f; }
    @Override public float   getMaxStamina()     { return 0f; }
    @Override public int     getMood()           { return 0; }
    @Override public String  getMoodTranslationKey() { return ""; }
    @Override public float   getLastDamage()     { return 0f; }
    @Override public void    setLastDamage(float d) { }
    @Override public int     getHurtTimer()      { return 0; }
    @Override public void    setHurtTimer(int t) { }

    public void broadcastDialog(String langKey) {
        // Returns without sending anything when there is no level or when level().m_5776_() is
        // true. The same guard starts playSoundToAll and doLightningStrike.
        if (level() == null || level().m_5776_()) return;
        Component msg = Component.m_237115_(langKey);
        List<ServerPlayer> players = level().m_7654_()
                .m_6846_().m_11314_();
        for (ServerPlayer player : players) {
            player.m_213846_(msg);
        }
    }

    private void playSoundToAll(SoundEvent sound) {
        if (level() == null || level().m_5776_()) return;
        // The pattern match also requires a ServerLevel, because the player list below is read
        // from it.
        if (!(level() instanceof ServerLevel serverLevel)) return;
        for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
            player.m_6330_(sound, net.minecraft.sounds.SoundSource.HOSTILE, 10.0f, 1.0f);
        }
    }

    /**
     * Each call picks its strike count once, has a 30% chance of a wing-flap sound, and then
     * handles each strike in turn: a random spot, the surface height, an optional retarget, a
     * visual effect and an entity-removal call.
     */
    private void doLightningStrike() {
        if (level() == null || level().m_5776_()) return;
        if (!(level() instanceof ServerLevel serverLevel)) return;
        Vec3 bossPos = pos();

        // 雷击数量：60~80
        int count = BARRAGE_COUNT_MIN + random.nextInt(BARRAGE_COUNT_MAX - BARRAGE_COUNT_MIN + 1);

        // 30% 概率龙翼音效
        if (random.nextFloat() < 0.3f) {
            playSoundToAll(Executordragon.DRAGON_FLAP.get());
        }

        // count is 60 + random.nextInt(21), so between 60 and 80 strikes inclusive.
        for (int i = 0; i < count; i++) {
            double rx = bossPos.f_82479_ + (random.nextDouble() - 0.5) * BARRAGE_SIZE;
            double rz = bossPos.f_82481_ + (random.nextDouble() - 0.5) * BARRAGE_SIZE;
            // Flooring keeps the column the strike lies in, so rx = -3.7 samples column -4.
            int groundY = serverLevel.m_6924_(
                    net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE,
                    (int) Math.floor(rx), (int) Math.floor(rz));
            Vec3 strikePos = new Vec3(rx, groundY, rz);

            // 扫描打击点附近是否有生物，有的话随机选一个覆盖
            net.minecraft.world.phys.AABB checkBox = new net.minecraft.world.phys.AABB(
                    rx - 1.0, groundY - 1, rz - 1.0,
                    rx + 1.0, groundY + 3, rz + 1.0
            );
            // The box spans 2 by 4 by 2 blocks, from one below groundY to three above it. The
            // filter keeps only entities where m_20096_() holds and that lie within ATTACK_RANGE
            // of the boss.
            List<net.minecraft.world.entity.LivingEntity> entities = serverLevel.m_6443_(
                net.minecraft.world.entity.LivingEntity.class, checkBox,
                e -> e.m_20096_() && e.m_20238_(bossPos) <= ATTACK_RANGE * ATTACK_RANGE
            );
            if (!entities.isEmpty()) {
                // When several entities match, one is picked at random and the strike moves to its
                // m_20182_() position. With no match the strike stays on the surface point.
                net.minecraft.world.entity.LivingEntity target = entities.get(random.nextInt(entities.size()));
                strikePos = target.m_20182_();
            }

            // 闪电视觉效果
            BossManager.getInstance().lightningEffects.add(new LightningEffect(strikePos, 8, random.nextLong()));

            // 删除打击点周围的实体
            net.minecraft.executordragon.util.RemoveUtil.deleteEntitiesInRadius(
                    level(), strikePos, CLEAR_RADIUS,
                    new String[]{"net.minecraft.witherzilla2"});
        }
    }

}
