// Stand-in for NeoForge's loader and the game's main loop: it loads the mod as the loader does,
// then delivers key presses, ticks and frames to it from commands read on standard input.
package standin;

import com.mojang.blaze3d.platform.Window;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public class GameLauncher {

    private static final PrintStream OUT = new PrintStream(System.out, true, StandardCharsets.UTF_8);
    private static final Minecraft MC = Minecraft.getInstance();
    /** The mappings registered through RegisterKeyMappingsEvent, the only ones that get presses. */
    private static final List<KeyMapping> KEY_MAPPINGS = new ArrayList<>();
    private static double mouseX, mouseY;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        // The game's log shows INFO lines on the console.
        Configurator.setRootLevel(Level.INFO);

        // ── the game ──
        MC.window = new Window(854, 480, 2);
        MC.font = new Font();
        MC.gameDirectory = new File(args.length > 0 ? args[0] : "run");
        MC.gameDirectory.mkdirs();

        // ── the loader ──
        IEventBus modBus = BusBuilder.builder().build();
        loadMods(modBus);
        modBus.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
        modBus.post(new FMLClientSetupEvent());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String command = line.strip();
            if (command.isEmpty() || command.startsWith("#")) continue;
            try {
                run(command.split("\\s+"), line.replaceFirst("^\\s*\\S+\\s?", ""));
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                OUT.println("bad argument: " + command);
            }
        }
    }

    /** Finds the mods by their neoforge.mods.toml and constructs each @Mod class with the mod bus. */
    private static void loadMods(IEventBus modBus) throws Exception {
        URL toml = GameLauncher.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("no mod found: META-INF/neoforge.mods.toml is missing");
        Path tomlPath = Path.of(toml.toURI());
        Matcher ids = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(tomlPath));
        // The first modId of the file is the mod's own; the others are its dependencies.
        String modId = ids.find() ? ids.group(1) : "";
        Path root = tomlPath.getParent().getParent();
        List<String> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.map(root::relativize).map(Path::toString).filter(f -> f.endsWith(".class"))
                    .map(f -> f.substring(0, f.length() - 6).replace(File.separatorChar, '.'))
                    .collect(Collectors.toList());
        }
        for (String name : classes) {
            Class<?> c = Class.forName(name, false, GameLauncher.class.getClassLoader());
            Mod mod = c.getAnnotation(Mod.class);
            // Only a constructor that takes a single IEventBus is found here, whereas NeoForge
            // also lets a @Mod constructor take its ModContainer and Dist, in any order.
            if (mod != null && mod.value().equals(modId)) c.getConstructor(IEventBus.class).newInstance(modBus);
        }
    }

    private static void run(String[] args, String rest) throws IOException {
        switch (args[0]) {
            case "join" -> {
                MC.level = new ClientLevel();
                MC.player = new Player();
            }
            case "give", "clear", "tick" -> {
                if (MC.player == null) {
                    OUT.println("no world loaded: " + args[0]);
                } else if (args[0].equals("give")) {
                    give(args[1], Integer.parseInt(args[2]));
                } else if (args[0].equals("clear")) {
                    MC.player.getInventory().clearContent();
                } else if (MC.screen == null || !MC.screen.isPauseScreen()) {
                    // A screen that pauses the game stops its ticks.
                    for (int n = args.length > 1 ? Integer.parseInt(args[1]) : 1; n > 0; n--) {
                        MC.player.tickCount++;
                        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(MC.player));
                    }
                }
            }
            case "key" -> {
                int code = Integer.parseInt(args[1]);
                if (MC.screen != null) {
                    MC.screen.keyPressed(code, 0, 0);
                } else if (MC.level != null) {
                    // Before a world is loaded the game's menu takes the keys.
                    KEY_MAPPINGS.forEach(mapping -> mapping.press(code));
                }
                NeoForge.EVENT_BUS.post(new InputEvent.Key());
            }
            case "type", "click", "scroll" -> {
                if (MC.screen == null) {
                    OUT.println("no screen open: " + args[0]);
                } else if (args[0].equals("type")) {
                    for (char c : rest.toCharArray()) MC.screen.charTyped(c, 0);
                } else {
                    mouseX = Double.parseDouble(args[1]);
                    mouseY = Double.parseDouble(args[2]);
                    if (args[0].equals("click")) MC.screen.mouseClicked(mouseX, mouseY, 0);
                    else MC.screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(args[3]));
                }
            }
            case "frame" -> {
                Window window = MC.getWindow();
                GuiGraphics gfx = new GuiGraphics(window.getGuiScaledWidth(), window.getGuiScaledHeight());
                NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gfx));
                if (MC.screen != null) MC.screen.render(gfx, (int) mouseX, (int) mouseY, 0f);
                gfx.strings().forEach(OUT::println);
                if (args.length > 1) ImageIO.write(gfx.image(), "png", new File(args[1]));
            }
            default -> OUT.println("unknown command: " + args[0]);
        }
    }

    /** Puts a stack into the first empty inventory slot. */
    private static void give(String id, int count) {
        ResourceLocation location = ResourceLocation.tryParse(id);
        Item item = location == null ? Items.AIR : BuiltInRegistries.ITEM.get(location);
        if (item == Items.AIR) {
            OUT.println("unknown item: " + id);
            return;
        }
        Inventory inventory = MC.player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            if (inventory.getItem(slot).isEmpty()) {
                // The stack goes into an empty slot as it is, unlike the game's give command,
                // which first tops up a slot holding the same item and keeps each stack within the
                // item's maximum stack size.
                inventory.setItem(slot, new ItemStack(item, count));
                return;
            }
        }
        OUT.println("inventory full");
    }
}
