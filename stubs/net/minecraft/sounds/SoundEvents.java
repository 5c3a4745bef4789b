package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for the host's SoundEvents: the sounds the mod plays. */
public class SoundEvents {
    public static final SoundEvent f_12275_ = new SoundEvent(new ResourceLocation("minecraft", "entity.player.levelup"));
}
