package net.minecraft.executordragon.bossbar;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Holds the latest data of every custom boss bar; onUpdate publishes it for drawing. */
public class BossBarManager {
    private static final BossBarManager INSTANCE = new BossBarManager();
    private final Map<UUID, BossBarData> bars = new LinkedHashMap<>();
    private List<BossBarData> shownBars = List.of();

    public static BossBarManager getInstance() {
        return INSTANCE;
    }

    /** Replaces the bar with the same id. */
    public void updateBar(BossBarData data) {
        bars.put(data.id, data);
    }

    public void onUpdate() {
        shownBars = List.copyOf(bars.values());
    }

    public List<BossBarData> getShownBars() {
        return shownBars;
    }
}
