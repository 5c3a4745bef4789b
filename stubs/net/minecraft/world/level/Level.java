package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

/** Stand-in for the host's Level: one side's world; a sound played prints a line. */
public class Level {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = new RandomSource();

    public Level(boolean clientSide) { this.f_46443_ = clientSide; }

    /**
     * Only prints; the game plays the sound to nearby players other than except.
     */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("[sound] " + sound.location() + " at " + pos.x() + " " + pos.y() + " " + pos.z()
            + " (" + source.name().toLowerCase() + ", volume " + volume + ", pitch " + pitch + ")");
    }
}
