// Stand-in for the Minecraft/Forge host: a player on the server; keeps what it was sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final List<Component> receivedMessages = new ArrayList<>();
    public final List<SoundEvent> receivedSounds = new ArrayList<>();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public void m_213846_(Component message) { receivedMessages.add(message); }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { receivedSounds.add(sound); }
}
