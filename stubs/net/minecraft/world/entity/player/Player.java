// Stand-in for the game's player: its tick count and inventory.
package net.minecraft.world.entity.player;

public class Player {

    public int tickCount;
    private final Inventory inventory = new Inventory();

    public Inventory getInventory() { return inventory; }
}
