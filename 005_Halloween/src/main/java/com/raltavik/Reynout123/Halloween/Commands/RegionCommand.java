/*
 * Handles the scareregion command, which adds the id of the WorldGuard region a player is standing
 * in to Config's scare-region list, or removes it. onCommand checks in order: the sender must be a
 * player, must hold the world-manage permission, and must give exactly one argument. Each branch
 * then checks that WorldGuard support is on in Config and that MainHandler can find the WorldGuard
 * plugin before it touches the list. getRegionName picks the region from the player's current
 * location and is called again for each check and change, not cached. Every path returns true, so
 * Bukkit never prints the command's usage text.
 */
package com.raltavik.Reynout123.Halloween.Commands;

import com.raltavik.Reynout123.Halloween.Halloween;
import com.raltavik.Reynout123.Halloween.Handlers.Config;
import com.raltavik.Reynout123.Halloween.Handlers.MainHandler;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RegionCommand implements CommandExecutor {

    private Halloween main;
    private MainHandler mh;

    public RegionCommand(Halloween plugin) {
        main = plugin;
        mh = new MainHandler(main);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(mh.getPrefix() + ChatColor.RED + "You have to be a player to use this command!");
            return true;
        }
        Player player = (Player) sender;

        if (!mh.hasPermission(player, Config.getWorld_manage_permission())) {
            mh.sendMessage(player, "&cYou don't have permission to use this command!");
            return true;
        }

        if (args.length != 1) {
            mh.sendMessage(player, "&cYou used the wrong format: /scareregion add/remove");
            return true;
        }

        // The argument is lowercased, so "Add" or "ADD" reach the same branch as "add".
        switch (args[0].toLowerCase()) {
            case "add":
                if (!Config.isWorld_guard_support()) {
                    mh.sendMessage(player, "&cWorld Guard support isn't enabled.");
                    return true;
                }
                // When WorldGuard can't be found, the notice goes to the server console through
                // System.out and the player gets no reply.
                if (mh.getWorldGuardPlugin() == null) {
                    System.out.println(mh.getPrefix() + ChatColor.RED + "Please install World Guard AND World Edit. If you already did, please contact me on Spigot/Bukkit");
                    return true;
                }
                // Membership is checked first so this command never adds the same region id twice.
                if (Config.getScare_regions().contains(getRegionName(player))) {
                    sender.sendMessage(mh.getPrefix() + ChatColor.RED + "This region is already in the list!");
                    return true;
                }
                Config.addEnabledRegion(getRegionName(player));
                sender.sendMessage(mh.getPrefix() + ChatColor.GREEN + "Region added!");
                return true;
            case "remove":
                if (!Config.isWorld_guard_support()) {
                    player.sendMessage(mh.getPrefix() + ChatColor.RED + "World Guard support isn't enabled.");
                    return true;
                }
                if (mh.getWorldGuardPlugin() == null) {
                    System.out.println(mh.getPrefix() + ChatColor.RED + "Please install World Guard AND World Edit. If you already did, please contact me on Spigot/Bukkit");
                    return true;
                }
                if (!Config.getScare_regions().contains(getRegionName(player))) {
                    sender.sendMessage(mh.getPrefix() + ChatColor.RED + "This Region is not in the list!");
                    return true;
                }
                Config.removeEnabledRegion(getRegionName(player));
                sender.sendMessage(mh.getPrefix() + ChatColor.GREEN + "Region removed!");
                return true;
            default:
                sender.sendMessage(mh.getPrefix() + ChatColor.RED + "Use the right format: /scareregion <Add/Remove>");
                return true;
        }
    }

    //Get the name of the current region the player is in.
    private String getRegionName(Player player) {
        //World guard plugin.
        RegionManager regionManager = mh.getWorldGuardPlugin().getRegionManager(player.getLocation().getWorld());
        ApplicableRegionSet regions = regionManager.getApplicableRegions(player.getLocation());
        // The global region, if the world has one, is the starting candidate, so an applicable
        // region replaces it only with a strictly higher priority.
        ProtectedRegion mainRegion = regionManager.getRegion("__global__");

        //Get the highest priority region.
        for (ProtectedRegion region : regions) {
            // The strict comparison means ties keep the earlier candidate: with global at priority
            // 0 and two applicable regions both at 5, the first one the loop meets is returned,
            // and a region at priority 0 never beats the global one.
            if (mainRegion == null || (region.getPriority() > mainRegion.getPriority())) {
                mainRegion = region;
            }
        }

        if (mainRegion != null) {
            return mainRegion.getId();
        }

        // Reached only when the world has no global region and the location lies in no region.
        return null;
    }

}
