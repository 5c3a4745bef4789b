/*
 * Gives every player entity a ninja capability and carries its data over when the player entity is
 * cloned. The clone handler revives the old player's capabilities, copies them into the new
 * player, refills chakra after a death, and then invalidates the old capabilities. The nested
 * class registers the interface on the mod bus. The instance handlers receive events through the
 * instance that the main mod class registers on the Forge bus.
 */
package DA.darutov2.capability;

import DA.darutov2.Darutov2;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Darutov2.MODID)
public class NinjaCapabilityAttacher {

    @SubscribeEvent
    public void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof Player)) return;
        // The capability is added only when the entity does not already expose it, so the
        // identifier is not attached twice.
        if (!event.getObject().getCapability(NinjaCapabilityProvider.NINJA_CAP).isPresent()) {
            event.addCapability(NinjaCapabilityProvider.IDENTIFIER, new NinjaCapabilityProvider());
        }
    }

    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        // Reviver capabilities do jogador original antes de tentar acessá-las
        event.getOriginal().reviveCaps();

        // Both lookups must succeed for the copy to happen; if either capability is absent, the
        // new player keeps its freshly created defaults.
        event.getOriginal().getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(oldCap -> {
            event.getEntity().getCapability(NinjaCapabilityProvider.NINJA_CAP).ifPresent(newCap -> {
                newCap.copyFrom(oldCap);
                
                // Se for morte, resetar chakra para o máximo
                if (event.isWasDeath()) {
                    newCap.setChakra(newCap.getMaxChakra());
                }
            });
        });

        // Invalidar capabilities do jogador original após o clone
        event.getOriginal().invalidateCaps();
    }

    @Mod.EventBusSubscriber(modid = Darutov2.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class CapRegistration {
        @SubscribeEvent
        public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
            event.register(INinjaCapability.class);
        }
    }
}
