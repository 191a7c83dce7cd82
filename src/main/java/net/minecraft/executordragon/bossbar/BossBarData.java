package net.minecraft.executordragon.bossbar;

import java.util.UUID;

/** One custom boss bar, keyed by its boss's id. */
public class BossBarData {
    public final UUID id;
    public String name;
    public float currentHealth;
    public float maxHealth;
    public int[] rgb;
    public boolean rainbowMode;

    public BossBarData(UUID id) {
        this.id = id;
    }
}
