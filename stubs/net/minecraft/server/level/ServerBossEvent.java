// Stand-in for the Minecraft/Forge host: a boss bar shown to a set of players.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.network.chat.Component;

/**
 * Records players, progress and visibility without sending anything to clients; getPlayers gives a
 * copy, not Minecraft's live read-only view.
 */
public class ServerBossEvent {
    private final Component name;
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private float progress = 1.0f;
    private boolean visible = true;

    public ServerBossEvent(Component name) {
        this.name = name;
    }

    public void m_142711_(float progress) { this.progress = progress; }

    public void m_8321_(boolean visible) { this.visible = visible; }

    public void m_6543_(ServerPlayer player) { players.add(player); }

    public void m_6539_(ServerPlayer player) { players.remove(player); }

    public boolean isVisible() { return visible; }

    public Set<ServerPlayer> getPlayers() { return Set.copyOf(players); }
}
