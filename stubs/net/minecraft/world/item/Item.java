// Stand-in for the game's item: its description id and English name.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class Item {

    private final String descriptionId;
    private final String name;

    public Item(String descriptionId, String name) {
        this.descriptionId = descriptionId;
        this.name = name;
    }

    public String getDescriptionId() { return descriptionId; }

    public Component getName(ItemStack stack) { return Component.literal(name); }
}
