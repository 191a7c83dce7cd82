package net.minecraft.executordragon.entity;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A boss that lives in BossManager's list rather than in the level, drawn through a proxy entity. */
public interface IRenderedBoss {
    Level level();

    ServerBossEvent getBossEvent();

    boolean isRemoved();

    void tick();

    Vec3 getPos(float partialTick);

    float getRotX(float partialTick);

    float getRotY(float partialTick);

    int getTickCount();

    /** "_class=<class name>;" followed by what loadFromString reads back. */
    String saveToString();

    void loadFromString(String data);
}
