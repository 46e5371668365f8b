// Stand-in for the Bukkit API (no registry here serves it): the entity types that the parts spawn.
package org.bukkit.entity;

public enum EntityType {
    BAT, WITCH, ZOMBIE
}
