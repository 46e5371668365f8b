// Stand-in for the Bukkit API (no registry here serves it): an entity with health and equipment.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {

    private final EntityEquipment equipment = new EntityEquipment();
    private double health = 20;

    public LivingEntity(Location location) {
        super(location);
    }

    /**
     * Health 0 kills the entity, which leaves its world.
     */
    public void setHealth(double health) {
        this.health = health;
        if (health <= 0) {
            remove();
        }
    }

    public void damage(double amount) {
        setHealth(health - amount);
        show("damage " + amount);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        show("effect " + effect);
        return true;
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    /**
     * What reaches the entity; only a player shows it.
     */
    protected void show(String what) {
    }
}
