package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's RegisterGuiOverlaysEvent: overlays registered above all are drawn last, in order. */
public class RegisterGuiOverlaysEvent extends Event {
    private final String namespace;
    private final List<NamedGuiOverlay> overlays = new ArrayList<>();

    public RegisterGuiOverlaysEvent(String namespace) { this.namespace = namespace; }

    /**
     * A duplicate id is simply added again here; Forge rejects it.
     */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        overlays.add(new NamedGuiOverlay(new ResourceLocation(namespace, id), overlay));
    }

    public List<NamedGuiOverlay> getOverlays() { return overlays; }
}
