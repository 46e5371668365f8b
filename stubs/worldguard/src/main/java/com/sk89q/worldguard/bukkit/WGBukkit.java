// Stand-in for WorldGuard (no registry here serves it).
package com.sk89q.worldguard.bukkit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public final class WGBukkit {

    private WGBukkit() {
    }

    /**
     * The loaded plug-in named WorldGuard, or null when there is none.
     */
    public static WorldGuardPlugin getPlugin() {
        Plugin plugin = Bukkit.getPluginManager().getPlugin("WorldGuard");
        return plugin instanceof WorldGuardPlugin ? (WorldGuardPlugin) plugin : null;
    }
}
