// Stand-in for the Bukkit API (no registry here serves it): the materials that the parts name.
package org.bukkit;

public enum Material {
    AIR, CARPET, CONCRETE, CONCRETE_POWDER, INK_SACK, PUMPKIN, STAINED_CLAY, STAINED_GLASS,
    STAINED_GLASS_PANE, STICK, WOOL
}
