/*
 * Gives the commanding player a stick renamed as a colored paintbrush. It first checks that the
 * sender is a player with the paintbrush permission or operator status. It then reads the first
 * argument as one of sixteen color names and builds the display name from color codes; any other
 * word sends the color error and gives nothing. Next it looks through the inventory for the first
 * stick whose name contains "Paintbrush" and replaces it in that slot, or adds a new brush when
 * none is found. All replies come from MessageConfig's static getters, which hold null until a
 * MessageConfig has been constructed.
 */
package com.raltavik.Reynout123.ColorSwitcher.Commands;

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
		// Checking if the sender is a player
		if (sender instanceof Player == false) {
			sender.sendMessage(MessageConfig.getNoPlayerMessage());
			return true;
		}
		// Making a player object of the sender
		Player player = (Player) sender;

		// Checking for permission
		if (player.hasPermission("colorswitcher.paintbrush") || player.isOp() == true) {
			// If no color is given to the paintbrush
			if (args.length <= 0) {
				// The %command% placeholder in the configured text is swapped for the usage string
				// when present; without it the text is sent unchanged. Arguments after the first
				// are never read.
				sender.sendMessage(MessageConfig.getPrefix()
						+ ((MessageConfig.getWrongFormatMessage().contains("%command%"))
								? MessageConfig.getWrongFormatMessage().replace("%command%", "/paintbrush <color>")
								: MessageConfig.getWrongFormatMessage()));
				return true;
			}

			// Making a paintbrush itemstack
			ItemStack paintBrush = new ItemStack(Material.STICK);

			// Getting the item's meta
			ItemMeta paintBrushMeta = paintBrush.getItemMeta();

			// Checking the first argument which contains the color value of the paintbrush
			switch (args[0].toLowerCase()) {
			// Matching ignores case because of the toLowerCase above, so "Light-Blue" reaches this
			// switch as "light-blue". The names are the same sixteen keys that PainterHandler
			// accepts.
			case "white":
				paintBrushMeta.setDisplayName(translateString("&fWhite Paintbrush"));
				break;
			case "orange":
				paintBrushMeta.setDisplayName(translateString("&6Orange &fPaintbrush"));
				break;
			case "magenta":
				paintBrushMeta.setDisplayName(translateString("&dMagenta &fPaintbrush"));
				break;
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
				// Brown uses &6, the same code as orange, and pink uses magenta's &d, so those
				// pairs differ only in the word.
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
			// An unknown color returns here, before the inventory is read or changed.
			default:
				sender.sendMessage(MessageConfig.getErrorInColor());
				return true;
			}

			// Setting the meta of the itemstack
			paintBrush.setItemMeta(paintBrushMeta);

			// Searching for a paintbrush in the player's inventory
			ItemStack[] contents = player.getInventory().getContents();
			boolean doesContain = false;
			// Slots are tested in order, and null, non-stick and unnamed items are passed over.
			// The loop stops at the first match, so at most one slot is changed.
			for (int i = 0; i < contents.length; i++) {
				if (contents[i] == null) {
					doesContain = false;
				} else if (contents[i].getType() != Material.STICK) {
					doesContain = false;
				} else if (contents[i].getItemMeta().getDisplayName() == null) {
					doesContain = false;
				} else if (contents[i].getItemMeta().getDisplayName().contains("Paintbrush")) {
					// setItem overwrites the whole slot, so a stack of old brushes becomes one new
					// brush of the chosen color.
					player.getInventory().setItem(i, paintBrush);
					sender.sendMessage(
							MessageConfig.getPrefix() + ChatColor.GREEN + "Given you a nice paintbrush!");
					doesContain = true;
					break;
				}
			}
			if (doesContain == false) {
				player.getInventory().addItem(paintBrush);
				sender.sendMessage(
						MessageConfig.getPrefix() + ChatColor.GREEN + "Given you a nice paintbrush!");
			}

		} else {

			sender.sendMessage(MessageConfig.getPrefix() + MessageConfig.getNoPermissionMessage());
			return true;
		}
		return true;
	}

	/**
	 * Turns & codes into chat colors, so "&6Orange &fPaintbrush" shows "Orange" in gold and
	 * "Paintbrush" in white.
	 */
	private String translateString(String input) {
		return ChatColor.translateAlternateColorCodes('&', input);
	}
}
