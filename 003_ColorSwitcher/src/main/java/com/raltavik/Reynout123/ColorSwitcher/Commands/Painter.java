/*
 * Handles the painter command by checking the sender and the argument count, then handing a single
 * color word to a PainterHandler. Only players who are operators or hold the permission node read
 * from Config get through. Zero arguments and several arguments each get their own message, and
 * every path returns true.
 */
package com.raltavik.Reynout123.ColorSwitcher.Commands;

import com.raltavik.Reynout123.ColorSwitcher.ColorSwitcher;
import com.raltavik.Reynout123.ColorSwitcher.Configs.Config;
import com.raltavik.Reynout123.ColorSwitcher.Configs.MessageConfig;
import com.raltavik.Reynout123.ColorSwitcher.Handlers.PainterHandler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Painter implements CommandExecutor {

	private static List<ItemStack> paintBlocks = new ArrayList<ItemStack>();
	private ColorSwitcher plugin;
	private PainterHandler painterHandler;

	/**
	 * One PainterHandler is built per executor and reused for every call, so its color and block
	 * tables are filled once here rather than on each command.
	 */
	public Painter(ColorSwitcher plugin) {
		this.plugin = plugin;
		
		painterHandler = new PainterHandler(plugin);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player == false) {
			sender.sendMessage(MessageConfig.getPrefix() + MessageConfig.getNoPlayerMessage());
			return true;
		}
		Player player = (Player) sender;
		if (player.isOp() || player.hasPermission(Config.getPermissionPainter())) {
			switch (args.length) {
			case 0:
				sender.sendMessage(MessageConfig.getPrefix() + MessageConfig.getNoColorgive());
				break;
			case 1:
				painterHandler.paintBlocks(args[0], player);
				break;
			default:
				sender.sendMessage(MessageConfig.getPrefix() + MessageConfig.getMoreThen1Color());
				break;
			}
			// Returning true keeps Bukkit from printing the command's usage text, since every
			// error is already reported by a message.
			return true;
		} else {
			sender.sendMessage(MessageConfig.getPrefix() + MessageConfig.getNoPermissionMessage());
			return true;
		}
	}
}
