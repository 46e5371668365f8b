// Stand-in for the Bukkit API (no registry here serves it): what a mob wears.
package org.bukkit.inventory;

public class EntityEquipment {

    private ItemStack helmet;

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }
}
