/*
 * Provides shared helpers for prefixed chat and log output, permission checks, delayed removal of
 * custom-named mobs and a WorldGuard region test. The region test and the cleanup read their
 * settings from Config's static getters, so Config must already be constructed.
 */
package com.raltavik.Reynout123.Halloween.Handlers;

import com.raltavik.Reynout123.Halloween.Halloween;
import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class MainHandler {
    /**
     * Set by calling translate during field initialisation, which works because translate reads no
     * instance state.
     */
    private final String PREFIX = translate("&bHalloween &c> &f");

    private Halloween main;
    private Logger log;

    public MainHandler(Halloween plugin) {
        this.main = plugin;
        this.log = main.getLogger();
    }

    /**
     * Codes written with § are normalised first, then those written with &, so either form becomes
     * a colour. The input must be non-null, since isEmpty is called on it directly.
     */
    public String translate(String input) {
        if (input.isEmpty())
            return "null";

        input = ChatColor.translateAlternateColorCodes('§', input);
        return ChatColor.translateAlternateColorCodes('&', input);
    }

    public void info(String message) {
        this.log.info(PREFIX + translate(message));
    }

    public void warn(String message) {
        this.log.warning(PREFIX + translate(message));
    }

    public void removeEntities() {
        // The delay is 20 * 60 = 1200 ticks, about one minute at 20 ticks per second. Names are
        // compared with the translated custom mob name, so the colour codes must match exactly.
        syncDelayTask(() -> {
            for(World world : Bukkit.getServer().getWorlds()) {
                for(Entity entity : world.getEntities()) {
                    if(entity.getCustomName() != null && entity.getCustomName().equals(Config.getCustom_mob_name())) {
                        entity.remove();
                    }
                }
            }
        }, 20 * 60);
    }

    public void syncDelayTask(Runnable runnable, long amountOfTicks) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(main, runnable, amountOfTicks);
    }

    /**
     * Operators and holders of either wildcard node pass before the specific node is checked.
     */
    public boolean hasPermission(Player player, String permission) {
        if(player.isOp()) {
            return true;
        }else if(player.hasPermission("*")) {
            return true;
        }else if(player.hasPermission("halloween.*")) {
            return true;
        }else {
            return player.hasPermission(permission);
        }
    }

    public void sendMessage(Player player, String message) {
        player.sendMessage(PREFIX + translate(message));
    }

    public WorldGuardPlugin getWorldGuardPlugin() {
        return WGBukkit.getPlugin();
    }

    public boolean isPlayerInAllowedRegion(Player player) {
        RegionManager regionManager = getWorldGuardPlugin().getRegionManager(player.getLocation().getWorld());
        ApplicableRegionSet regions = regionManager.getApplicableRegions(player.getLocation());
        // The global region is the starting candidate, and an applicable region replaces it only
        // with strictly higher priority, so on a tie the first one iterated stays. For example,
        // global at 0 and two regions at 5 picks the first region at 5. With no higher region, the
        // player counts as in __global__, which must then be listed.
        ProtectedRegion mainRegion = regionManager.getRegion("__global__");

        if (mainRegion == null)
            return false;

        for (ProtectedRegion region : regions) {
            if (region.getPriority() > mainRegion.getPriority())
                mainRegion = region;
        }

        if (!Config.getScare_regions().contains(mainRegion.getId())) {
            return false;
        }else{
            return true;
        }
    }

    public String getPrefix() {
        return PREFIX;
    }
}
