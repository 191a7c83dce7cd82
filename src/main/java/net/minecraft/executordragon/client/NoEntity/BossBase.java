package net.minecraft.executordragon.client.NoEntity;

import java.util.UUID;
import net.minecraft.executordragon.entity.IRenderedBoss;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.WalkAnimationState;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A boss without an entity in the level: BossManager ticks it and draws it through a BossProxyEntity.
 */
public abstract class BossBase implements IRenderedBoss {
    protected final UUID id = UUID.randomUUID();
    protected int tickCount;
    protected ServerBossEvent bossEvent;
    protected boolean noGravity;
    protected boolean removed;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    private final Level level;
    private Vec3 pos;
    private float rotX;
    private float rotY;

    protected BossBase(Vec3 pos, float rotX, float rotY, Level level) {
        this.pos = pos;
        this.rotX = rotX;
        this.rotY = rotY;
        this.level = level;
    }

    public abstract double getBossWidth();

    public abstract double getBossHeight();

    public abstract double getEyeHeight();

    public abstract float getMovementSpeed();

    public abstract String getBossName();

    /** Runs on the server side; the subclass advances tickCount. */
    protected abstract void tickServer();

    /** Runs on the client side; the subclass advances tickCount. */
    protected abstract void tickClient();

    protected ServerBossEvent createBossEvent() {
        return new ServerBossEvent(Component.m_237113_(getBossName()));
    }

    /** On the server every player of the level is shown the boss bar before tickServer runs. */
    @Override
    public void tick() {
        if (level.m_5776_()) {
            tickClient();
            return;
        }
        if (bossEvent != null && level instanceof ServerLevel serverLevel) {
            serverLevel.m_6907_().forEach(bossEvent::m_6543_);
        }
        tickServer();
    }

    @Override
    public Level level() { return level; }

    public Vec3 pos() { return pos; }

    @Override
    public ServerBossEvent getBossEvent() { return bossEvent; }

    @Override
    public boolean isRemoved() { return removed; }

    // The boss does not move between ticks, so every partial tick gives the same pose.
    @Override
    public Vec3 getPos(float partialTick) { return pos; }

    @Override
    public float getRotX(float partialTick) { return rotX; }

    @Override
    public float getRotY(float partialTick) { return rotY; }

    @Override
    public int getTickCount() { return tickCount; }

    @Override
    public String saveToString() {
        return "_class=" + getClass().getName() + ";x=" + pos.f_82479_ + ";y=" + pos.f_82480_ + ";z=" + pos.f_82481_
                + ";rotX=" + rotX + ";rotY=" + rotY + ";tickCount=" + tickCount;
    }

    /** Reads the "key=value;" pairs of saveToString after the class; a bad number throws. */
    @Override
    public void loadFromString(String data) {
        double x = pos.f_82479_, y = pos.f_82480_, z = pos.f_82481_;
        for (String field : data.split(";")) {
            String[] pair = field.split("=", 2);
            if (pair.length < 2) continue;
            switch (pair[0]) {
                case "x" -> x = Double.parseDouble(pair[1]);
                case "y" -> y = Double.parseDouble(pair[1]);
                case "z" -> z = Double.parseDouble(pair[1]);
                case "rotX" -> rotX = Float.parseFloat(pair[1]);
                case "rotY" -> rotY = Float.parseFloat(pair[1]);
                case "tickCount" -> tickCount = Integer.parseInt(pair[1]);
                default -> { }
            }
        }
        pos = new Vec3(x, y, z);
    }
}
