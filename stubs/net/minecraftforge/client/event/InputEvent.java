package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's InputEvent: Key is posted on the Forge bus when a key is pressed. */
public class InputEvent extends Event {
    public static class Key extends InputEvent {
    }
}
