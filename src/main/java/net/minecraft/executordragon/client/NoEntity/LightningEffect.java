package net.minecraft.executordragon.client.NoEntity;

import net.minecraft.world.phys.Vec3;

/** A bolt drawn at a position for a number of ticks; the seed shapes its zigzag. */
public class LightningEffect {
    public final Vec3 position;
    public final long seed;
    private int ticksLeft;

    public LightningEffect(Vec3 position, int ticks, long seed) {
        this.position = position;
        this.ticksLeft = ticks;
        this.seed = seed;
    }

    /** Counts one tick down; false once the bolt has expired. */
    public boolean tick() {
        return --ticksLeft > 0;
    }
}
