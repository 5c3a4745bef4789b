package net.minecraft.world.entity;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Stand-in for the host's Entity, with Forge's capabilities: a new entity posts
 * AttachCapabilitiesEvent and keeps the providers; after invalidateCaps every look-up is empty
 * until reviveCaps. saveCaps and loadCaps (the host's) carry the providers' NBT over a relog.
 */
public class Entity implements ICapabilityProvider {
    public int f_19797_;
    /** The host's: whether the entity sprints. */
    public boolean sprinting;
    private final Level level;
    private final String name;
    /**
     * Every entity stands at 0, 64, 0 in this stub and never moves, unlike the game, where the
     * position follows the entity.
     */
    private final BlockPos position = new BlockPos(0, 64, 0);
    private Map<ResourceLocation, ICapabilityProvider> capabilities = Map.of();
    private boolean capabilitiesValid = true;

    public Entity(Level level, String name) {
        this.level = level;
        this.name = name;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities();
    }

    public Level m_9236_() { return level; }
    public boolean m_20142_() { return sprinting; }
    public BlockPos m_20183_() { return position; }
    /**
     * Gives the name passed to the constructor; the game gives the custom name if one is set, else
     * the entity type's name.
     */
    public Component m_7755_() { return Component.m_237113_(name); }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capabilitiesValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() { capabilitiesValid = false; }
    public void reviveCaps() { capabilitiesValid = true; }

    public CompoundTag saveCaps() {
        CompoundTag tag = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> serializable && serializable.serializeNBT() instanceof CompoundTag data) {
                tag.put(key.toString(), data);
            }
        });
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void loadCaps(CompoundTag tag) {
        capabilities.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> serializable) {
                ((ICapabilitySerializable<CompoundTag>) serializable).deserializeNBT(tag.getCompound(key.toString()));
            }
        });
    }
}
