package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for the host's LocalPlayer: the client's copy of the player. */
public class LocalPlayer extends Player {
    public LocalPlayer(Level level, String name) { super(level, name); }
}
