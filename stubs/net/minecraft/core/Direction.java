package net.minecraft.core;

/** Stand-in for the host's Direction: the side a capability is asked for, always null here. */
public enum Direction {
}
