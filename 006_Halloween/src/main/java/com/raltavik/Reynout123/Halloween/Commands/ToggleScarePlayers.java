/*
 * Handles /scareplayers, which lets an operator or a holder of the configured toggle permission
 * switch the periodic scaring on or off. The change goes through Config, which sets its static
 * flag and saves it to config.yml. ScareHandler's repeating task reads that flag on each round.
 */
package com.raltavik.Reynout123.Halloween.Commands;

import com.raltavik.Reynout123.Halloween.Configs.Config;
import com.raltavik.Reynout123.Halloween.Halloween;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ToggleScarePlayers implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-player senders such as the console are refused here, before the cast below.
        if(!(sender instanceof Player)) {
            sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "You have to be a player to use this command");
            return true;
        }

        Player player = (Player) sender;

        if(!player.isOp() && !player.hasPermission(Config.getToggleScarePlayersPermission())) {
            sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "You don't have permission to use this!");
            return true;
        }

        if(args.length != 1) {
            sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "Use the right format: /scareplayers enable/disable");
            return true;
        }

        // Matching is case-insensitive. A successful toggle sends no reply, and asking for the
        // state already in place is refused without saving.
        switch (args[0].toLowerCase()) {
            case "enable":
                if(Config.isScarePlayersEnabled()) {
                    sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "Don't spam me.. I am already enabled!");
                    return true;
                }
                Config.enableScarePlayers();
                break;
            case "disable":
                if(!Config.isScarePlayersEnabled()) {
                    sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "Don't spam me.. I am already disabled!");
                    return true;
                }
                Config.disableScarePlayers();
                break;
            default:
                sender.sendMessage(Halloween.getPrefix() + ChatColor.RED + "Use the right format: /scareplayers enable/disable");
        }

        // Every path returns true, so Bukkit never prints the plugin.yml usage text; errors are
        // reported only by the messages above.
        return true;
    }
}
