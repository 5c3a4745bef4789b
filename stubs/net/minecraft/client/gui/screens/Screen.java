package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for the host's Screen: its size, font and widgets. resize (run on open) and click are
 * the host's; a click presses the first active widget under the point and stops there.
 */
public class Screen {
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    protected final Component title;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    protected void m_7856_() {}

    protected void m_169413_() { widgets.clear(); }

    protected <T extends Button> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Button widget : widgets) System.out.println("[widget] " + widget);
    }

    public void m_280273_(GuiGraphics guiGraphics) {
        guiGraphics.m_280509_(0, 0, f_96543_, f_96544_, 0x80000000);
    }

    public boolean m_7043_() { return true; }

    public void resize(int width, int height) {
        f_96547_ = Minecraft.m_91087_().f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        // Widgets are not cleared first, so a second resize adds them again; the game clears them
        // before init.
        m_7856_();
    }

    public void click(double x, double y) {
        for (Button widget : widgets) {
            if (widget.f_93623_ && widget.contains(x, y)) {
                widget.press();
                return;
            }
        }
    }
}
