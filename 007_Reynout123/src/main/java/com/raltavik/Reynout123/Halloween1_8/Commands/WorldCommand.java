/*
 * Handles the /scareworld command, adding or removing the world the player stands in to or from
 * the Config list of enabled worlds. It shares the manage-world permission and the operator bypass
 * with the region command but needs no WorldGuard support, since worlds are identified only by
 * name. Non-players, players without permission and any argument count other than one get an
 * error. A second add of a listed world, or the removal of one that is not listed, is refused
 * before Config changes.
 */
package com.raltavik.Reynout123.Halloween1_8.Commands;

import com.raltavik.Reynout123.Halloween1_8.Configs.Config;
import com.raltavik.Reynout123.Halloween1_8.Halloween;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WorldCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(Halloween.getPrefix() +ChatColor.RED + "You have to be a player to use this command!");
            return true;
        }
        Player player = (Player) sender;
        if (!(player.isOp() || player.hasPermission(Config.getManageWorldPermission()))) {
            sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "You don't have permission to use this command");
            return true;
        }
        if (args.length != 1) {
            sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "Use the right format: /scareworld <Add/Remove>");
            return true;
        }
        String argument = args[0].toLowerCase();
        switch (argument) {
            case "remove":
                // The player's current world name is the key, so to manage a world the player must
                // stand in it.
                if (!Config.getEnabledWorlds().contains(player.getLocation().getWorld().getName())) {
                    sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "This world is not in the list!");
                    return true;
                }

                Config.removeEnabledWorld(player.getLocation().getWorld().getName());
                sender.sendMessage(Halloween.getPrefix() + ChatColor.GREEN + "World removed!");
                return true;
            case "add":
                // Refusing a name already present stops the same world from being added twice
                // through this command.
                if (Config.getEnabledWorlds().contains(player.getLocation().getWorld().getName())) {
                    sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "This world is already in the list!");
                    return true;
                }

                Config.addEnabledWorld(player.getLocation().getWorld().getName());
                sender.sendMessage(Halloween.getPrefix() + ChatColor.GREEN + "World added!");
                return true;
            default:
                sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "Use the right format: /scareworld <Add/Remove>");
                return true;
        }
    }
}
