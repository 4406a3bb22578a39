// Stand-in for NeoForge's input events.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class InputEvent extends Event {

    /** Posted after the game has handled a key press. */
    public static class Key extends InputEvent {
    }
}
