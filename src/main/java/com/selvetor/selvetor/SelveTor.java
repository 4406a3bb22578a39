package com.selvetor.selvetor;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("selvetor")
public class SelveTor {

    public static final String MODID = "selvetor";
    public static final Logger LOGGER = LogManager.getLogger();

    public SelveTor(IEventBus modEventBus) {
        modEventBus.addListener(this::clientSetup);
        modEventBus.addListener(TodoKeyHandler::registerKeys);
        NeoForge.EVENT_BUS.register(TodoHudRenderer.class);
        NeoForge.EVENT_BUS.register(TodoKeyHandler.class);
        NeoForge.EVENT_BUS.register(SelveTor.class);
    }

    private void clientSetup(FMLClientSetupEvent event) {
        LOGGER.info("SelveTor loaded! Press ` to open, F4 to toggle HUD.");
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        Player player = event.getEntity();
        // Skips ticks for any player other than the local one, and ticks that arrive before a
        // local player exists.
        if (mc.player == null || player != mc.player) return;
        
        // Only run this every 20 ticks (about once a second)
        if (player.tickCount % 20 != 0) return;

        TodoManager.init();
        TodoManager.updateCountsFromInventory(mc.player.getInventory());
    }
}
