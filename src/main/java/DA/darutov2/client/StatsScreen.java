/*
 * Non-pausing screen that shows the player's clan, rank, level, unspent points and one row per
 * StatType. Each row has a value, a progress bar and a "+" button that sends an allocation packet.
 * rebuildButtons and render compute row positions with the same formula, startY + 40 + idx *
 * LINE_HEIGHT with startY = height / 2 - 80, so buttons line up with their rows; both must change
 * together. Buttons are rebuilt at init, after each click, and whenever render sees the synced
 * point count differ from builtPoints.
 */
package DA.darutov2.client;

import DA.darutov2.capability.INinjaCapability;
import DA.darutov2.capability.NinjaCapabilityProvider;
import DA.darutov2.network.NarutoNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Экран статов (нажатие [N]).
 */
public class StatsScreen extends Screen {

    /**
     * The panel width sets both the frame and the button column; the line height is the spacing
     * between stat rows in both methods.
     */
    private static final int PANEL_WIDTH = 220;
    private static final int LINE_HEIGHT = 24;
    /**
     * Stat points the buttons were built with; render rebuilds them once the synced count differs.
     */
    private int builtPoints;

    public StatsScreen() {
        super(Component.m_237113_("Ninja Stats"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        rebuildButtons();
    }

    private void rebuildButtons() {
        // Очищаем старые кнопки
        this.m_169413_();

        Player player = Minecraft.m_91087_().f_91074_;
        // Without a player no buttons are added, but the clear above still runs.
        if (player == null) return;

        player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
            builtPoints = cap.getStatPoints();
            int panelCenterX = this.f_96543_ / 2;
            int startY = this.f_96544_ / 2 - 80;
            // The buttons sit at center + 85 and are 20 wide, ending at center + 105, inside the
            // frame's right edge at center + 120.
            int btnAreaStart = panelCenterX + PANEL_WIDTH / 2 - 25;

            int idx = 0;
            for (INinjaCapability.StatType stat : INinjaCapability.StatType.values()) {
                // The y - 2 offset with an 18 px height centers the button around the row's text
                // baseline area.
                int y = startY + 40 + idx * LINE_HEIGHT;
                Button btn = Button.m_253074_(Component.m_237113_("+"),
                        b -> {
                            // The rebuild right after reads whatever count the capability holds at
                            // that moment; if it has not changed yet, render's builtPoints check
                            // rebuilds again once it does.
                            NarutoNetwork.sendAllocateStat(stat);
                            // Пересоздаём кнопки после распределения очка
                            rebuildButtons();
                        })
                        .m_252987_(btnAreaStart, y - 2, 20, 18).m_253136_();
                btn.f_93623_ = cap.getStatPoints() > 0; // отключить если нет очков
                this.m_142416_(btn);
                idx++;
            }
        });
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(gfx); // рисует фон экрана

        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        player.getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(cap -> {
            if (cap.getStatPoints() != builtPoints) rebuildButtons();
            int panelCenterX = this.f_96543_ / 2;
            int startY = this.f_96544_ / 2 - 80;
            int startX = panelCenterX - PANEL_WIDTH / 2;

            // Рамка
            int frameMinX = startX - 10;
            int frameMaxX = startX + PANEL_WIDTH + 10;
            int frameMinY = startY - 10;
            // With six stat types this is startY + 199; at a screen height of 240, startY is 40
            // and the frame spans 30..239.
            int frameMaxY = startY + 40 + INinjaCapability.StatType.values().length * LINE_HEIGHT + 15;

            gfx.m_280509_(frameMinX, frameMinY, frameMaxX, frameMaxY, 0xCC111111);
            // These four 1 px strips draw the orange border over the dark fill: top, bottom, left,
            // right.
            gfx.m_280509_(frameMinX, frameMinY, frameMaxX, frameMinY + 1, 0xFFFF8800);
            gfx.m_280509_(frameMinX, frameMaxY - 1, frameMaxX, frameMaxY, 0xFFFF8800);
            gfx.m_280509_(frameMinX, frameMinY, frameMinX + 1, frameMaxY, 0xFFFF8800);
            gfx.m_280509_(frameMaxX - 1, frameMinY, frameMaxX, frameMaxY, 0xFFFF8800);

            // Заголовок
            String title = "§6§l═══ NINJA STATS ═══";
            gfx.m_280137_(this.f_96547_, title, panelCenterX, startY, 0xFFFFAA00);

            // Clan + Rank + Level
            String rankInfo = "§7" + cap.getClan().getColoredName()
                    + " §8| §e" + cap.getRank().getDisplayName()
                    + " §8| §eLv." + cap.getLevel();
            gfx.m_280137_(this.f_96547_, rankInfo, panelCenterX, startY + 14, 0xFFFFFFFF);

            // Очки
            String pts = cap.getStatPoints() > 0
                    ? "§a§lStat Points: " + cap.getStatPoints() : "§7Stat Points: 0";
            gfx.m_280137_(this.f_96547_, pts, panelCenterX, startY + 28, 0xFFFFFFFF);

            // Статы
            int idx = 0;
            for (INinjaCapability.StatType stat : INinjaCapability.StatType.values()) {
                int y = startY + 40 + idx * LINE_HEIGHT;
                int lx = startX + 2;

                // Название (цветное)
                int val = getStatValue(cap, stat);
                String label = stat.getColor() + stat.getDisplayName();
                gfx.m_280056_(this.f_96547_, label, lx, y, 0xFFFFFFFF, true);

                // Значение
                String valStr = "§f" + val;
                // The value column sits right of the bar, which runs from center - 20 to center +
                // 35.
                gfx.m_280056_(this.f_96547_, valStr, panelCenterX + 40, y, 0xFFFFFFFF, true);

                // Бар прогресса (визуализация)
                int barStart = panelCenterX - 20;
                int barWidth = 55;
                int barHeight = 6;
                int barY = y + 10;

                float maxStat = 50f;
                // Values of 50 or more fill the whole bar; a value of 20 gives 0.4, which is 22 of
                // 55 px.
                float fill = Math.min(val / maxStat, 1.0f);

                gfx.m_280509_(barStart, barY, barStart + barWidth, barY + barHeight, 0xFF333333);
                // Zero or negative values show only the gray track.
                if (val > 0) {
                    int barColor = getBarColor(stat);
                    gfx.m_280509_(barStart, barY,
                            barStart + (int)(barWidth * fill), barY + barHeight, barColor);
                }

                idx++;
            }

            // Бонусы
            int infoY = frameMaxY + 5;
            // Taijutsu 10 with UCHIHA gives 10 * 2 + 20 = 40, shown as "+40%".
            float atkBonus = cap.getTaijutsu() * 2f + cap.getClan().getBonusAttack();
            float chakraDmg = cap.getNinjutsu() * 1.5f;
            float hpBonus = cap.getEndurance() * 2f;

            gfx.m_280056_(this.f_96547_,
                    "§7ATK Bonus: §c+" + String.format("%.0f", atkBonus) + "%",
                    startX + 2, infoY, 0xFFFFFFFF, true);
            gfx.m_280056_(this.f_96547_,
                    "§7Chakra DMG: §b+" + String.format("%.0f", chakraDmg) + "%",
                    startX + 2, infoY + 12, 0xFFFFFFFF, true);
            gfx.m_280056_(this.f_96547_,
                    "§7HP Bonus: §6+" + String.format("%.0f", hpBonus),
                    startX + 2, infoY + 24, 0xFFFFFFFF, true);
        });

        // Called last so the buttons draw over the panel.
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
    }

    private int getStatValue(INinjaCapability cap, INinjaCapability.StatType stat) {
        // The switch lists every StatType with no default, so adding a constant fails to compile
        // until this switch and getBarColor are both extended.
        return switch (stat) {
            case NINJUTSU -> cap.getNinjutsu();
            case TAIJUTSU -> cap.getTaijutsu();
            case GENJUTSU -> cap.getGenjutsu();
            case ENDURANCE -> cap.getEndurance();
            case SPEED -> cap.getSpeed();
            case CHAKRA_CONTROL -> cap.getChakraControl();
        };
    }

    private int getBarColor(INinjaCapability.StatType stat) {
        return switch (stat) {
            case NINJUTSU -> 0xFF00BBFF;    // cyan
            case TAIJUTSU -> 0xFFFF4444;    // red
            case GENJUTSU -> 0xFFAA44FF;    // purple
            case ENDURANCE -> 0xFFFFAA00;   // orange
            case SPEED -> 0xFF44FF44;       // green
            case CHAKRA_CONTROL -> 0xFF4444FF; // blue
        };
    }

    @Override
    public boolean m_7043_() {
        // Returning false keeps the game running while the screen is open.
        return false; // не ставит игру на паузу
    }
}
