package net.minecraftforge.common.util;

import net.minecraft.nbt.Tag;

/** Stand-in for Forge's INBTSerializable: saves to and loads from a tag. */
public interface INBTSerializable<T extends Tag> {
    T serializeNBT();
    void deserializeNBT(T tag);
}
