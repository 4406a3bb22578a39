// Stand-in for the game's registries: the items alone.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class BuiltInRegistries {

    public static final DefaultedRegistry<Item> ITEM =
            new DefaultedRegistry<>(ResourceLocation.tryParse("minecraft:air"));

    static {
        // As the game's bootstrap does, every item is registered before anything reads the registry.
        Items.bootstrap();
    }
}
