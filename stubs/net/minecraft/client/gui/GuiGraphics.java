package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for the host's GuiGraphics: prints each drawing call with its coordinates and colour. */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // Unlike the game, which draws the texture, this only looks the file up on the classpath
        // and prints whether it was found.
        boolean found = GuiGraphics.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
        System.out.println("[gfx] blit " + texture + (found ? " (found)" : " (missing)") + " at " + x + " " + y + " uv " + u + " " + v
            + " size " + width + "x" + height + " of " + textureWidth + "x" + textureHeight);
    }

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        System.out.println("[gfx] fill " + minX + " " + minY + " " + maxX + " " + maxY + " " + String.format("#%08X", color));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        System.out.println("[gfx] text " + x + " " + y + " " + String.format("#%08X", color) + (dropShadow ? " shadow" : "") + " \"" + text + "\"");
        return x + font.m_92895_(text);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }
}
