/*
 * Draws the text part of the HUD each frame from the player's ninja capability. Two right-aligned
 * rows show clan, rank and level, then XP toward the next level. A centered prompt near the bottom
 * appears only while unspent stat points exist. Nothing is drawn without a player, when either
 * early check holds, or when the capability is absent.
 */
package DA.darutov2.client;

import DA.darutov2.capability.NinjaCapabilityProvider;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * Информационные HUD элементы: Clan/Rank/Level, XP, Stat Points.
 * НЕ рисует HP bar и Chakra — они внутри hud.png.
 */
public class StatsInfoOverlay implements IGuiOverlay {

    @Override
    public void render(ForgeGui gui, GuiGraphics gfx, float partialTick,
                       int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || player.m_5833_()) return;
        if (mc.f_91066_.f_92062_) return;

        // Blend is enabled and disabled inside this lambda, so both happen only when the
        // capability is present.
        player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
            Font font = mc.f_91062_;
            RenderSystem.enableBlend();

            // ═══ Clan + Rank + Level — в правом верхнем углу ═══
            String rankText = "§7" + cap.getClan().getColoredName()
                    + " §8| §e" + cap.getRank().getDisplayName()
                    + " §8Lv." + cap.getLevel();
            // Right-aligns by measured width: with a screenWidth of 480 and an rw of 100, the box
            // spans 373..477 and the text starts at 375, leaving 2 px of padding on each side.
            int rw = font.m_92895_(rankText);
            gfx.m_280509_(screenWidth - rw - 7, 3, screenWidth - 3, 15, 0x88000000);
            gfx.m_280056_(font, rankText, screenWidth - rw - 5, 5, 0xFFFFFFFF, true);

            // ═══ XP — под рангом ═══
            String xpText = "§7XP: §e" + cap.getXp() + "/" + cap.getXpForNextLevel();
            int xw = font.m_92895_(xpText);
            // The second row uses the same alignment 14 px lower (17..29), leaving a 2 px gap
            // below the first box.
            gfx.m_280509_(screenWidth - xw - 7, 17, screenWidth - 3, 29, 0x88000000);
            gfx.m_280056_(font, xpText, screenWidth - xw - 5, 19, 0xFFFFFFFF, true);

            // ═══ Stat Points — в центре снизу (если есть) ═══
            if (cap.getStatPoints() > 0) {
                String spText = "§a§l+" + cap.getStatPoints() + " stat points! §7[N] to open";
                int spw = font.m_92895_(spText);
                // Centers horizontally: a width of 480 and an spw of 200 give an spx of 140; spy
                // keeps the prompt 55 px above the bottom edge.
                int spx = (screenWidth - spw) / 2;
                int spy = screenHeight - 55;
                gfx.m_280509_(spx - 3, spy - 2, spx + spw + 3, spy + 10, 0xAA000000);
                gfx.m_280056_(font, spText, spx, spy, 0xFFFFFFFF, true);
            }

            RenderSystem.disableBlend();
        });
    }
}
