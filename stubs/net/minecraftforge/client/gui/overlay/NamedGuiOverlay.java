package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge's NamedGuiOverlay: an overlay with its id. */
public record NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {
}
