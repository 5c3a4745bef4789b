/*
 * Sets up the mod's client side. On the mod bus it registers two HUD overlays and two key
 * mappings. On the Forge bus it hides the vanilla health and food overlays, since the custom HUD
 * draws its own bars. It also reacts to key input: N opens the stats screen and B sends a
 * chakra-charge packet. The static KeyMapping fields are shared by registration and the input
 * handler, so the input checks only work once the registration event has run.
 */
package DA.darutov2.client;

import DA.darutov2.Darutov2;
import DA.darutov2.network.NarutoNetwork;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/**
 * Mod-bus и forge-bus подписчики для клиентской стороны.
 * Регистрируем HUD-оверлеи и скрываем ванильный HUD.
 */
public class ClientEvents {

    /**
     * Defaults to N; IN_GAME means it is only active while playing, and the category string groups
     * both keys in the controls menu.
     */
    public static final KeyMapping KEY_OPEN_STATS = new KeyMapping(
            "key.darutov2.open_stats", KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_N, "key.categories.darutov2");

    /**
     * Defaults to B and sits in the same category and conflict context as the stats key.
     */
    public static final KeyMapping KEY_CHARGE_CHAKRA = new KeyMapping(
            "key.darutov2.charge_chakra", KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_B, "key.categories.darutov2");

    @Mod.EventBusSubscriber(modid = Darutov2.MODID, value = Dist.CLIENT,
            bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {

        @SubscribeEvent
        public static void registerGuiOverlays(RegisterGuiOverlaysEvent event) {
            // Both overlays are drawn above every vanilla layer; the stats text is a separate
            // overlay so it can be positioned against the screen edges rather than the scaled HUD
            // image.
            event.registerAboveAll("daruto_hud", new DarutoHudOverlay());
            event.registerAboveAll("stats_info_hud", new StatsInfoOverlay());
        }

        @SubscribeEvent
        public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(KEY_OPEN_STATS);
            event.register(KEY_CHARGE_CHAKRA);
        }
    }

    @Mod.EventBusSubscriber(modid = Darutov2.MODID, value = Dist.CLIENT,
            bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ClientForgeEvents {

        @SubscribeEvent
        public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Pre event) {
            // Скрываем ванильный HP bar
            if (event.getOverlay() == VanillaGuiOverlay.PLAYER_HEALTH.type()) {
                // Cancelling the Pre event stops only this overlay from drawing; other vanilla HUD
                // layers still render.
                event.setCanceled(true);
            }
            // Скрываем ванильный голод
            if (event.getOverlay() == VanillaGuiOverlay.FOOD_LEVEL.type()) {
                event.setCanceled(true);
            }
        }

        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {
            // Key events also fire when no world is loaded, so the handler exits while there is no
            // local player.
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return;

            // [N] — открыть экран статов
            if (KEY_OPEN_STATS.m_90859_() && mc.f_91080_ == null) {
                // The screen opens only when no other screen is shown, so pressing N inside
                // another GUI does nothing.
                mc.m_91152_(new StatsScreen());
            }

            // Charge Chakra, cancel if in screen
            if (mc.f_91080_ != null) return;

            // [B] — Charge Chakra (пока клавиша зажата)
            if (KEY_CHARGE_CHAKRA.m_90857_()) {
                // One packet is sent for each key event that passes the checks above; this handler
                // changes no local state.
                NarutoNetwork.sendChargeChakra();
            }
        }
    }
}
