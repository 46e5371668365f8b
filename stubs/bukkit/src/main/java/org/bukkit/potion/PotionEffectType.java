// Stand-in for the Bukkit API (no registry here serves it): the effect types that the parts name.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS, CONFUSION, HUNGER, INVISIBILITY
}
