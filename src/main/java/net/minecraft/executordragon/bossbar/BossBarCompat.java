package net.minecraft.executordragon.bossbar;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/** Lists the ids of bosses whose bar is shown as a virtual boss bar beside the game's own bars. */
public final class BossBarCompat {
    private static final Set<UUID> INJECTED = new LinkedHashSet<>();

    private BossBarCompat() {
    }

    public static void injectBar(UUID id) {
        INJECTED.add(id);
    }

    public static boolean isInjected(UUID id) {
        return INJECTED.contains(id);
    }
}
