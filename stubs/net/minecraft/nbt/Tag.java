package net.minecraft.nbt;

/** Stand-in for the host's Tag: any NBT value. */
public interface Tag {
}
