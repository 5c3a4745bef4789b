package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge's VanillaGuiOverlay: the game's own HUD layers that the mod hides. */
public enum VanillaGuiOverlay {
    PLAYER_HEALTH("player_health"),
    FOOD_LEVEL("food_level");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) {
        this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", id), null);
    }

    public NamedGuiOverlay type() { return type; }
}
