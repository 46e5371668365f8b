/*
 * Handles the scareworld command, which adds the name of the world the player stands in to
 * Config's scare-world list, or removes it. The checks run in the same order as in the region
 * command: player only, then the world-manage permission, then exactly one argument, which is
 * lowercased before matching. Each branch checks membership first, so a name is not added twice
 * and removing an absent name only reports it. Every path returns true.
 */
package com.raltavik.Reynout123.Halloween.Commands;

import com.raltavik.Reynout123.Halloween.Halloween;
import com.raltavik.Reynout123.Halloween.Handlers.Config;
import com.raltavik.Reynout123.Halloween.Handlers.MainHandler;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WorldCommand implements CommandExecutor {

    private Halloween main;
    private MainHandler mh;

    public WorldCommand(Halloween plugin) {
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
            mh.sendMessage(player, "&cYou used the wrong format: /scareworld add/remove");
            return true;
        }

        switch (args[0].toLowerCase()) {
            case "add":
                // Worlds are keyed by name, taken from the player's current location, so the
                // change applies to whichever world the player is in when running the command.
                if (Config.getScare_worlds().contains(player.getLocation().getWorld().getName())) {
                    mh.sendMessage(player, "&cThis world is already in the list!");
                    return true;
                }
                Config.addEnabledWorld(player.getLocation().getWorld().getName());
                mh.sendMessage(player, "&aWorld Added!");
                return true;
            case "remove":
                if (!Config.getScare_worlds().contains(player.getLocation().getWorld().getName())) {
                    mh.sendMessage(player, "&cThis world is not in the list!");
                    return true;
                }
                Config.removeEnabledWorld(player.getLocation().getWorld().getName());
                // Uses the red colour code like the error messages, even though the removal
                // succeeded.
                mh.sendMessage(player, "&cWorld removed!");
                return true;
            default:
                sender.sendMessage(mh.getPrefix() + ChatColor.RED + "Use the right format: /scareworld <Add/Remove>");
                return true;
        }
    }

}
