// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends LivingEntity {

    public Zombie(Location location) {
        super(location);
    }
}
