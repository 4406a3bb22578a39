// Stand-in for the player's inventory: 36 slots, 4 for armour and 1 offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/**
 * Reading slot 41 up throws; the game gives empty.
 */
public class Inventory {

    private final ItemStack[] items = new ItemStack[41];

    public Inventory() {
        clearContent();
    }

    public int getContainerSize() { return items.length; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    public void clearContent() { Arrays.fill(items, ItemStack.EMPTY); }
}
