package net.minecraft.sounds;

/** Stand-in for the host's SoundSource: the volume category of a sound. */
public enum SoundSource { PLAYERS }
