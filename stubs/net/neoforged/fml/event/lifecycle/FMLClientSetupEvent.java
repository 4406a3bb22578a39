// Stand-in for NeoForge's client setup event, posted on the mod bus once the mods are loaded.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
}
