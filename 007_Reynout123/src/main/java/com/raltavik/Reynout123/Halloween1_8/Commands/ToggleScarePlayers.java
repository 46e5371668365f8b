/*
 * Handles the /scareplayers command, letting an operator or a holder of the toggle-scare-players
 * permission switch the Config scare-players flag on or off. After the player, permission and
 * one-argument checks, the lower-cased argument selects a branch. That branch first compares the
 * requested state with Config.isScarePlayersEnabled() and refuses a request that would change
 * nothing, so the enable and disable calls only run on a real change. Every path returns true, so
 * Bukkit's usage text is never shown.
 */
package com.raltavik.Reynout123.Halloween1_8.Commands;

import com.raltavik.Reynout123.Halloween1_8.Configs.Config;
import com.raltavik.Reynout123.Halloween1_8.Halloween;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ToggleScarePlayers implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "You have to be a player to use this command");
            return true;
        }
        Player player = (Player) sender;
        // Operators pass without the permission node, and the node name is read from Config on
        // every call.
        if (!(player.isOp() || player.hasPermission(Config.getToggleScarePlayersPermission()))) {
            sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "You don't have permission to use this!");
            return true;
        }
        if (args.length != 1) {
            sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "Use the right format: /scareplayers enable/disable");
            return true;
        }
        // Lower-casing lets "Enable" or "DISABLE" match; any other word, such as "on" or "off",
        // falls to the default usage message.
        String argument = args[0].toLowerCase();
        switch (argument) {
            case "enable":
                if (Config.isScarePlayersEnabled()) {
                    sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "Don't spam me.. I am already enabled!");
                    return true;
                }

                Config.enableScarePlayers();
                sender.sendMessage(Halloween.getPrefix() +ChatColor.GREEN + "The scaring of players is enabled! Be aware ;) ");
                return true;
            case "disable":
                if (!Config.isScarePlayersEnabled()) {
                    sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "Don't spam me.. I am already disabled!");
                    return true;
                }

                Config.disableScarePlayers();
                sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "Sadly you turned this function off. It's over with the fun...");
                return true;
            default:
                sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "Use the right format: /scareplayers enable/disable");
                return true;
        }
    }
}
