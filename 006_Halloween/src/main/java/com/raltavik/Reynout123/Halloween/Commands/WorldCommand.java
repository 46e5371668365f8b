/*
 * Handles /scareworld, which adds the world the player stands in to the list of worlds where
 * scaring happens, or removes it from that list. Only operators or holders of the configured
 * manage-world permission can use it. The change goes through Config, which edits its static list
 * and writes it to config.yml, and ScareHandler checks that list for each player on every round.
 */
package com.raltavik.Reynout123.Halloween.Commands;

import com.raltavik.Reynout123.Halloween.Configs.Config;
import com.raltavik.Reynout123.Halloween.Halloween;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WorldCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The world is taken from the sender's location, so only an in-game player can name one.
        if(!(sender instanceof Player)) {
            sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "You have to be a player to use this command!");
            return true;
        }

        Player player = (Player) sender;

        if(!player.isOp() && !player.hasPermission(Config.getManageWorldPermission())) {
            sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "You don't have permission to use this command");
            return true;
        }

        if(args.length != 1) {
            sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "Use the right format: /scareworld <Add/Remove>");
            return true;
        }

        switch(args[0].toLowerCase()) {
            case "add":
                // Names are compared exactly, including case, against the stored list. A duplicate
                // add or a removal of an absent name is refused before Config is touched.
                if(Config.getEnabledWorlds().contains(player.getLocation().getWorld().getName())) {
                    sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "This world is already in the list!");
                    return true;
                }
                Config.addEnabledWorld(player.getLocation().getWorld().getName());
                break;
            case "remove":
                if(!Config.getEnabledWorlds().contains(player.getLocation().getWorld().getName())) {
                    sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "This world is not in the list!");
                    return true;
                }
                Config.removeEnabledWorld(player.getLocation().getWorld().getName());
                break;
            default:
                sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "Use the right format: /scareworld <Add/Remove>");
        }

        return true;
    }
}
