// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit.entity;

import org.bukkit.Location;

public class Bat extends LivingEntity {

    public Bat(Location location) {
        super(location);
    }
}
