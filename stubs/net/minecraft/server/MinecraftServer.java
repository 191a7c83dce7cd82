// Stand-in for the Minecraft/Forge host: a server running one world folder.
package net.minecraft.server;

import java.nio.file.Path;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Holds a single overworld level and a player list that starts empty; Minecraft's server runs
 * several dimensions.
 */
public class MinecraftServer {
    private final Path worldFolder;
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
    }

    public ServerLevel m_129783_() { return overworld; }

    public PlayerList m_6846_() { return playerList; }

    public Path m_129843_(LevelResource resource) { return worldFolder.resolve(resource.id()).normalize(); }
}
