package net.minecraftforge.client.gui.overlay;

/** Stand-in for Forge's ForgeGui: the in-game GUI that overlays are drawn for. */
public class ForgeGui {
}
