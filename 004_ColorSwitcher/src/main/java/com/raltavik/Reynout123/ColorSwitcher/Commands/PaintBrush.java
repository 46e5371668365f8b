/*
 * Handles the paintbrush command. It checks that the sender is a player with permission who named
 * a color, then builds a stick whose display name carries that color and puts it in the player's
 * inventory. An existing paintbrush stick is overwritten in its own slot, so the player does not
 * collect several; a new one is added only if none is found. All replies come from MessageConfig's
 * static getters.
 */
package com.raltavik.Reynout123.ColorSwitcher.Commands;

import com.raltavik.Reynout123.ColorSwitcher.Configs.Config;
import com.raltavik.Reynout123.ColorSwitcher.Configs.MessageConfig;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PaintBrush implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // The brush has to go into a player inventory, so the console and command blocks are
        // turned away. Returning true stops Bukkit from printing the usage text from plugin.yml.
        if (!(sender instanceof Player)) {
            sender.sendMessage(MessageConfig.getNoPlayerMessage());
            return true;
        }

        Player player = (Player) sender;

        // Operators pass even without the permission node read from Config.
        if (!player.hasPermission(Config.getPermissionPaintrbrush()) && !player.isOp()) {
            sender.sendMessage(MessageConfig.getNoPermissionMessage());
            return true;
        }

        // The wrong-format message may contain a %command% placeholder, which is replaced with the
        // usage string; without the placeholder the message is sent unchanged.
        if (args.length <= 0) {
            sender.sendMessage(MessageConfig.getWrongFormatMessage().contains("%command%") ? MessageConfig.getWrongFormatMessage().replace("%command%", "/paintbrush <color>") : MessageConfig.getWrongFormatMessage());
            return true;
        }

        ItemStack paintBrush = new ItemStack(Material.STICK);
        ItemMeta paintBrushMeta = paintBrush.getItemMeta();

        // Colors are matched case-insensitively, so "RED" and "red" give the same brush. Any name
        // outside the sixteen listed, such as "light_blue", takes the error branch before anything
        // is given.
        switch (args[0].toLowerCase()) {
            case "white":
                paintBrushMeta.setDisplayName(translateString("&fWhite Paintbrush"));
                break;
            case "orange":
                paintBrushMeta.setDisplayName(translateString("&6Orange &fPaintbrush"));
                break;
            case "magenta":
                paintBrushMeta.setDisplayName(translateString("&dMagenta &fPaintbrush"));
                break;
            // "light-blue" yields "&9Light-Blue &fPaintbrush". Its & codes become color codes, and
            // the visible text still ends in "Paintbrush", which the inventory scan below depends
            // on.
            case "light-blue":
                paintBrushMeta.setDisplayName(translateString("&9Light-Blue &fPaintbrush"));
                break;
            case "yellow":
                paintBrushMeta.setDisplayName(translateString("&eYellow &fPaintbrush"));
                break;
            case "lime":
                paintBrushMeta.setDisplayName(translateString("&aLime &fPaintbrush"));
                break;
            case "pink":
                paintBrushMeta.setDisplayName(translateString("&dPink &fPaintbrush"));
                break;
            case "gray":
                paintBrushMeta.setDisplayName(translateString("&8Gray &fPaintbrush"));
                break;
            case "light-gray":
                paintBrushMeta.setDisplayName(translateString("&7Light-Gray &fPaintbrush"));
                break;
            case "cyan":
                paintBrushMeta.setDisplayName(translateString("&3Cyan &fPaintbrush"));
                break;
            case "purple":
                paintBrushMeta.setDisplayName(translateString("&5Purple &fPaintbrush"));
                break;
            case "blue":
                paintBrushMeta.setDisplayName(translateString("&1Blue &fPaintbrush"));
                break;
            case "brown":
                paintBrushMeta.setDisplayName(translateString("&6Brown &fPaintbrush"));
                break;
            case "green":
                paintBrushMeta.setDisplayName(translateString("&2Green &fPaintbrush"));
                break;
            case "red":
                paintBrushMeta.setDisplayName(translateString("&4Red &fPaintbrush"));
                break;
            case "black":
                paintBrushMeta.setDisplayName(translateString("&0Black &fPaintbrush"));
                break;
            default:
                sender.sendMessage(MessageConfig.getErrorInColor());
                return true;
        }

        paintBrush.setItemMeta(paintBrushMeta);


        ItemStack[] contents = player.getInventory().getContents();
        boolean doesContain = false;

        // The scan stops at the first stick whose name contains "Paintbrush" and puts the new
        // brush in that same slot index, so choosing a new color recolors the existing brush.
        // Empty slots, other items and unnamed sticks are skipped.
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == null) {
                doesContain = false;
                continue;
            } else if (contents[i].getType() != Material.STICK) {
                doesContain = false;
                continue;
            } else if (contents[i].getItemMeta().getDisplayName() == null) {
                doesContain = false;
                continue;
            } else if (contents[i].getItemMeta().getDisplayName().contains("Paintbrush")) {
                player.getInventory().setItem(i, paintBrush);
                sender.sendMessage(MessageConfig.getPrefix() + "Given you a nice paintbrush!");
                doesContain = true;
                break;
            }
        }

        // If no brush was found, addItem places the new one, and the same confirmation is sent as
        // in the replace path.
        if (!doesContain) {
            player.getInventory().addItem(paintBrush);
            sender.sendMessage(MessageConfig.getPrefix() + "Given you a nice paintbrush!");
        }


        return true;
    }

    /**
     * Turns & color codes into Minecraft's section-sign codes, so "&4Red" becomes the word "Red"
     * shown in dark red.
     */
    private String translateString(String input) {
        return ChatColor.translateAlternateColorCodes('&', input);
    }

}
