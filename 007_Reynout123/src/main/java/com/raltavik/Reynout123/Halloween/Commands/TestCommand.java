/*
 * Counts the WorldGuard regions that cover a player's current location and prints that number to
 * the server's standard output, ignoring senders that are not players.
 */
package com.raltavik.Reynout123.Halloween.Commands;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TestCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returning true even for non-players means Bukkit treats the command as handled and shows
        // no usage message.
        if (!(sender instanceof Player)){
            return true;
        }
        Player player = (Player) sender;
        System.out.println("Player init");
        // The region manager is per world, so it is taken from the player's own world.
        RegionManager manager = getWorldguardPlugin().getRegionManager(player.getLocation().getWorld());
        System.out.println("We just hit the Region Manager part");
        ApplicableRegionSet set = manager.getApplicableRegions(player.getLocation());
        player.getLocation();
        // The count goes to the server console, not to the player.
        System.out.println(set.size());
        return true;
    }

    private WorldGuardPlugin getWorldguardPlugin() {
        return WGBukkit.getPlugin();
    }
}
