/*
 * Lets Forge find and persist a player's ninja data: getCapability hands out the one
 * NinjaCapability for NINJA_CAP, and both NBT calls go straight to that same object, so whatever
 * is loaded is what later queries see.
 */
package DA.darutov2.capability;

import DA.darutov2.Darutov2;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attached to each player: holds one NinjaCapability, answers NINJA_CAP only, and hands its NBT to
 * the capability so the ninja data is saved with the player.
 */
public class NinjaCapabilityProvider implements ICapabilitySerializable<CompoundTag> {

    public static final Capability<INinjaCapability> NINJA_CAP = CapabilityManager.get(new CapabilityToken<>() {});
    public static final ResourceLocation IDENTIFIER = new ResourceLocation(Darutov2.MODID, "ninja_data");

    private final NinjaCapability capability = new NinjaCapability();
    /**
     * Built once and returned on every match, so every caller shares the one NinjaCapability.
     */
    private final LazyOptional<INinjaCapability> optional = LazyOptional.of(() -> capability);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Identity comparison: any other capability gets an empty optional, and side is ignored.
        return cap == NINJA_CAP ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return capability.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        capability.deserializeNBT(tag);
    }
}
