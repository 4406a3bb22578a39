package com.selvetor.selvetor;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@OnlyIn(Dist.CLIENT)
public class TodoKeyHandler {

    public static final KeyMapping OPEN_TODO = new KeyMapping(
            "key.selvetor.open", InputConstants.Type.KEYSYM,
            InputConstants.KEY_GRAVE, "key.categories.selvetor");

    public static final KeyMapping TOGGLE_HUD = new KeyMapping(
            "key.selvetor.toggle", InputConstants.Type.KEYSYM,
            InputConstants.KEY_F4, "key.categories.selvetor");

    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_TODO);
        event.register(TOGGLE_HUD);
    }

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        Minecraft mc = Minecraft.getInstance();
        // Presses are ignored while no level is loaded, so neither action works outside a world.
        if (mc.level == null) return;

        // consumeClick takes one queued press per call, so each press triggers its action once
        // even though every key event checks both mappings.
        if (OPEN_TODO.consumeClick()) {
            mc.setScreen(new TodoScreen());
        }
        if (TOGGLE_HUD.consumeClick()) {
            TodoHudRenderer.visible = !TodoHudRenderer.visible;
        }
    }
}
