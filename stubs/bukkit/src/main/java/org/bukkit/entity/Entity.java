// Stand-in for the Bukkit API (no registry here serves it): an entity in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    protected Location location;
    private String customName;
    private boolean dead;

    public Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    /**
     * Takes the entity out of its world.
     */
    public void remove() {
        dead = true;
    }

    public boolean isDead() {
        return dead;
    }
}
