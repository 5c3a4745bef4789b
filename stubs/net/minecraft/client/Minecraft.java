package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

/** Stand-in for the host's Minecraft: the running client, its player, open screen, options and font. */
public class Minecraft {
    /** The host's: the window's GUI size. */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();

    public static Minecraft m_91087_() { return INSTANCE; }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        // The old screen gets no removed call, unlike the game's setScreen.
        if (screen != null) screen.resize(GUI_WIDTH, GUI_HEIGHT);
    }
}
