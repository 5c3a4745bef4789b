/*
 * Bootstraps the mod. The constructor adds a common-setup listener on the mod event bus and
 * registers this instance, the ninja event handlers and the capability attacher on the Forge event
 * bus. Network registration happens later, queued from common setup. Commands are added whenever
 * Forge fires its command registration event, through the subscribed method on this instance.
 */
package DA.darutov2;

import DA.darutov2.capability.NinjaCapabilityAttacher;
import DA.darutov2.command.NarutoCommands;
import DA.darutov2.event.NinjaEvents;
import DA.darutov2.network.NarutoNetwork;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(Darutov2.MODID)
public class Darutov2 {

    public static final String MODID = "darutov2";
    private static final Logger LOGGER = LogUtils.getLogger();

    public Darutov2() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Registrar setup comum
        modEventBus.addListener(this::commonSetup);

        // IMPORTANTE: Registrar no EVENT_BUS do FORGE (não no mod bus)
        // Comandos são registrados no FORGE EVENT_BUS, não no mod EVENT_BUS
        MinecraftForge.EVENT_BUS.register(this);

        // Registrar handlers de eventos no FORGE EVENT_BUS
        MinecraftForge.EVENT_BUS.register(new NinjaEvents());
        MinecraftForge.EVENT_BUS.register(new NinjaCapabilityAttacher());

        LOGGER.info("[Darutov2] Naruto Mod loaded!");
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork runs the lambda on the main thread once parallel setup finishes, so channel
        // registration does not happen on a setup worker thread.
        event.enqueueWork(() -> {
            NarutoNetwork.register();
            LOGGER.info("[Darutov2] Network registered!");
        });
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        NarutoCommands.register(event.getDispatcher());
    }
}
