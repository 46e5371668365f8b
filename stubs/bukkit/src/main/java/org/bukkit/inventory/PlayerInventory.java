// Stand-in for the Bukkit API (no registry here serves it): a player's 36 slots and held slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    private final int heldItemSlot = 0;

    public PlayerInventory() {
        super(36);
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    /**
     * The held slot's own stack, or an AIR stack when the hand is empty.
     */
    public ItemStack getItemInHand() {
        ItemStack item = getItem(heldItemSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public ItemStack getItemInMainHand() {
        return getItemInHand();
    }
}
