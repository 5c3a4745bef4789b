package net.minecraftforge.eventbus.api;

/** Stand-in for Forge's Event: the base of every event, which a listener may cancel. */
public class Event {
    private boolean canceled;

    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean cancel) { canceled = cancel; }
}
