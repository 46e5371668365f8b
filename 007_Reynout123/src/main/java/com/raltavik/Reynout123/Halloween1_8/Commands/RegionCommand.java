/*
 * Handles the /scareregion command, letting an operator or a holder of the manage-world permission
 * add or remove the WorldGuard region they stand in from the Config list of enabled regions.
 * onCommand turns away non-players, players without permission and any argument count other than
 * one. Both the add and remove branches then require WorldGuard support to be enabled in Config
 * and the WorldGuard plugin to be loaded before they touch the list. The region comes from the
 * player's current location through getRegionName, which picks the applicable region with the
 * highest priority. Every path returns true, so Bukkit never prints the plugin.yml usage text.
 */
package com.raltavik.Reynout123.Halloween1_8.Commands;

import com.raltavik.Reynout123.Halloween1_8.Configs.Config;
import com.raltavik.Reynout123.Halloween1_8.Halloween;
import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RegionCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "You have to be a player to use this command!");
            return true;
        }
        Player player = (Player) sender;
        if (!(player.isOp() || player.hasPermission(Config.getManageWorldPermission()))) {
            sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "You don't have permission to use this command");
            return true;
        }
        if (args.length != 1) {
            sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "Use the right format: /scareregion <Add/Remove>");
            return true;
        }
        // Lower-casing makes the subcommand case-insensitive, so "Add", "ADD" and "add" all reach
        // the same branch.
        String argument = args[0].toLowerCase();
        switch (argument) {
            case "remove":
                if (!Config.isWorldGuardSupport()) {
                    player.sendMessage(Halloween.getPrefix() + ChatColor.RED + "World Guard support isn't enabled.");
                    return true;
                }
                // This check runs before getRegionName, because getRegionName uses the plugin
                // returned here without testing it for null.
                if (getWorldGuardPlugin() == null) {
                    // This notice goes to the server console through System.out, not to the
                    // player, who gets no reply on this path.
                    System.out.println(Halloween.getPrefix() + ChatColor.RED + "Please install World Guard AND World Edit. If you already did, please contact me on Spigot/Bukkit");
                    return true;
                }
                // Removal is refused when the name is absent, so a player standing outside every
                // region can only remove "__global__" if it was added earlier.
                if (!Config.getEnabledRegions().contains(getRegionName(player))) {
                    sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "This Region is not in the list!");
                    return true;
                }

                Config.removeEnabledRegion(getRegionName(player));
                sender.sendMessage(Halloween.getPrefix() + ChatColor.GREEN + "Region removed!");
                return true;
            case "add":
                if (!Config.isWorldGuardSupport()) {
                    player.sendMessage(Halloween.getPrefix() + ChatColor.RED + "World Guard support isn't enabled.");
                    return true;
                }
                if (getWorldGuardPlugin() == null) {
                    System.out.println(Halloween.getPrefix() + ChatColor.RED + "Please install World Guard AND World Edit. If you already did, please contact me on Spigot/Bukkit");
                    return true;
                }

                // Adding while standing outside every region stores "__global__" itself as the
                // entry.
                if (Config.getEnabledRegions().contains(getRegionName(player))) {
                    sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "This region is already in the list!");
                    return true;
                }

                Config.addEnabledRegion(getRegionName(player));
                sender.sendMessage(Halloween.getPrefix() + ChatColor.GREEN + "Region added!");
                return true;
            default:
                sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "Use the right format: /scareregion <Add/Remove>");
                return true;
        }
    }

    //Returns the id of the highest-priority region at the player's location
    private String getRegionName(Player player) {
        RegionManager regionManager = getWorldGuardPlugin().getRegionManager(player.getLocation().getWorld());
        // A world with region protection off has no region manager; the player is in no region.
        if (regionManager == null) return "__global__";
        ApplicableRegionSet regions = regionManager.getApplicableRegions(player.getLocation());
        // The search starts from the global region, so it is returned when nothing outranks it.
        // A world may define no global region; "__global__" then stands for no region at all.
        ProtectedRegion mainRegion = regionManager.getRegion("__global__");

        // Only a strictly higher priority replaces the current pick, so on a tie the region met
        // first in the set's iteration order wins. Example: global at priority 0, "spawn" at 5 and
        // "house" at 10 yields "house"; with both at 10, whichever the set returns first stays.
        // With no global region, the first region in the set is taken unconditionally and later
        // ones are compared against it.
        for (ProtectedRegion region: regions) {
            if (mainRegion == null || region.getPriority() > mainRegion.getPriority()) mainRegion = region;
        }
        return mainRegion == null ? "__global__" : mainRegion.getId();
    }
    /**
     * The onCommand branches test this result for null before getRegionName uses it.
     */
    private WorldGuardPlugin getWorldGuardPlugin() {
        return WGBukkit.getPlugin();
    }
}
