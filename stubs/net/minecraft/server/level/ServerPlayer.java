package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for the host's ServerPlayer: a message sent to the player prints as a chat line. */
public class ServerPlayer extends Player {
    public ServerPlayer(Level level, String name) { super(level, name); }

    public void m_213846_(Component message) { System.out.println("[chat] " + message.getString()); }
}
