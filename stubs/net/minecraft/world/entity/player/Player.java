package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Stand-in for the host's Player: a living entity that is never a spectator here. */
public abstract class Player extends LivingEntity {
    protected Player(Level level, String name) { super(level, name); }

    public boolean m_5833_() { return false; }
}
