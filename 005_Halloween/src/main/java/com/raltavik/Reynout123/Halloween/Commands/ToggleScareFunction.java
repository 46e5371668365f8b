package com.raltavik.Reynout123.Halloween.Commands;

import com.raltavik.Reynout123.Halloween.Halloween;
import com.raltavik.Reynout123.Halloween.Handlers.Config;
import com.raltavik.Reynout123.Halloween.Handlers.MainHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /scareplayers, which turns the scaring of players on or off and saves it.
 */
public class ToggleScareFunction implements CommandExecutor {

    private Halloween main;
    private MainHandler mh;

    public ToggleScareFunction(Halloween plugin) {
        main = plugin;
        mh = new MainHandler(main);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only players can use this, like the other commands.
        if (!(sender instanceof Player)) {
            sender.sendMessage(mh.getPrefix() + ChatColor.RED + "You have to be a player to use this command!");
            return true;
        }
        Player player = (Player) sender;

        if (!mh.hasPermission(player, Config.getToggle_scare_permission())) {
            mh.sendMessage(player, "&cYou don't have permission to use this command!");
            return true;
        }

        // Config flips the flag, tells the player and saves config.yml.
        Config.toggleScarePlayers(player);
        return true;
    }

}
