// Stand-in for the game's items: air and a few dozen ordinary items, registered in a fixed order.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {

    public static final Item AIR = register("air");

    static {
        for (String path : List.of("stone", "cobblestone", "dirt", "sand", "gravel", "oak_log", "oak_planks",
                "stick", "coal", "charcoal", "iron_ore", "raw_iron", "iron_ingot", "gold_ingot", "copper_ingot",
                "diamond", "emerald", "redstone", "lapis_lazuli", "quartz", "string", "leather", "feather",
                "paper", "book", "wheat", "bread", "apple", "carrot", "potato", "sugar_cane", "bone", "glass",
                "torch", "crafting_table", "furnace", "chest", "bucket", "flint", "gunpowder", "ender_pearl",
                "light_weighted_pressure_plate")) {
            register(path);
        }
    }

    /** Loading this class registers the items. */
    public static void bootstrap() {}

    private static Item register(String path) {
        // The English name is the path in words: iron_ingot is "Iron Ingot".
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0)))
                    .append(word.substring(1));
        }
        return BuiltInRegistries.ITEM.register(ResourceLocation.tryParse(path),
                new Item("item.minecraft." + path, name.toString()));
    }
}
