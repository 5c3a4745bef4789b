package DA.darutov2.client;

import DA.darutov2.Darutov2;
import DA.darutov2.capability.NinjaCapabilityProvider;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * Daruto HUD Overlay — рисует hud.png целиком в верхнем левом углу.
 *
 * HEALTH BAR:    изображение x=184..664, y=146..178 (480 x 32 px)
 * CHAKRA BAR:    изображение x=198..572, y=221..241 (374 x 20 px)
 *
 * Изображение 762x327 масштабируется на 0.22 → ~168x72 px
 * Отображается в левом верхнем углу с небольшим отступом.
 */
public class DarutoHudOverlay implements IGuiOverlay {

    private static final ResourceLocation HUD_TEXTURE =
            new ResourceLocation(Darutov2.MODID, "textures/gui/hud.png");

    // Исходные размеры изображения
    private static final int IMAGE_WIDTH = 762;
    private static final int IMAGE_HEIGHT = 327;

    @Override
    public void render(ForgeGui gui, GuiGraphics guiGraphics, float partialTick,
                       int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;

        // Nothing is drawn for spectators or while the HUD is hidden.
        if (player == null || player.m_5833_()) return;
        if (mc.f_91066_.f_92062_) return;

        // Blending lets transparent parts of hud.png show the world behind them.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        RenderSystem.setShaderTexture(0, HUD_TEXTURE);

        // ═══ Рисуем hud.png целиком с масштабированием ═══
        guiGraphics.m_280168_().m_85836_();
        // The push/pop pair keeps this offset and scale from leaking into later overlays; the
        // negative y shifts the image up, trimming its top margin.
        guiGraphics.m_280168_().m_252880_(5, -10, 0);  // x, y отступ
        // 762 x 0.22 ≈ 168 and 327 x 0.22 ≈ 72, so the whole image takes about 168x72 GUI pixels.
        float scale = 0.22F;  // масштаб ~168x72px в верхнем левом углу
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0F);
        // Drawn in image pixels; the pose scale shrinks it, so the bar coordinates below can stay
        // in image pixels too.
        guiGraphics.m_280163_(HUD_TEXTURE,
                0, 0,                // позиция (в масштабированных координатах)
                0, 0,                // texture offset
                IMAGE_WIDTH, IMAGE_HEIGHT,  // размер отрисовки
                IMAGE_WIDTH, IMAGE_HEIGHT); // размер текстуры

        // ═══ Рисуем цветные бары ПОВЕРХ изображения ═══

        // Health — реальное здоровье игрока
        float currentHealth = player.m_21223_();
        float maxHealth = player.m_21233_();
        // Capped at 1 so absorption or a stale max cannot overflow the bar. maxHealth is not
        // checked for zero.
        float healthRatio = Math.min(currentHealth / maxHealth, 1.0f);

        // Chakra — из capability
        final float[] chakraData = {0, 100};
        player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
            chakraData[0] = cap.getChakra();
            chakraData[1] = cap.getMaxChakra();
        });
        // A max of zero or less gives an empty bar instead of dividing by zero.
        float chakraRatio = chakraData[1] > 0 ? Math.min(chakraData[0] / chakraData[1], 1.0f) : 0;

        // ═══ HEALTH BAR ═══
        // Координаты на изображении: x=184..664, y=146..178
        // Цвет: оранжевый/желтый
        int hpX = 184;
        int hpY = 146;
        int hpWidth = 480;   // 664 - 184
        int hpHeight = 32;   // 178 - 146

        // Truncated, e.g. 15 of 20 health gives 480 x 0.75 = 360 image pixels, about 79 on screen.
        int hpFill = (int)(hpWidth * healthRatio);
        if (hpFill > 0) {
            // Оранжевый цвет здоровья
            guiGraphics.m_280509_(hpX, hpY, hpX + hpFill, hpY + hpHeight, 0xFFFF8800);
        }

        // ═══ CHAKRA BAR ═══
        // Координаты: x=198..572, y=221..241
        // Цвет: голубой
        int chakraX = 198;
        int chakraY = 221;
        int chakraWidth = 374;  // 572 - 198
        int chakraHeight = 20;  // 241 - 221

        // E.g. 50 of 100 chakra fills 187 of 374 image pixels.
        int chakraFill = (int)(chakraWidth * chakraRatio);
        if (chakraFill > 0) {
            // Синий цвет чакры
            guiGraphics.m_280509_(chakraX, chakraY, chakraX + chakraFill, chakraY + chakraHeight, 0xFF0066FF);
        }

        // Must match the push above, or the scale stays on the stack.
        guiGraphics.m_280168_().m_85849_();

        RenderSystem.disableBlend();
    }
}
