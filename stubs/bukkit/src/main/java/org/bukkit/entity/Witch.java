// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit.entity;

import org.bukkit.Location;

public class Witch extends LivingEntity {

    public Witch(Location location) {
        super(location);
    }
}
