/*
 * Handles a painting command for players. After an op-or-permission check against
 * Config.getPermissionPainter, a single colour argument is passed with the player to
 * PainterHandler.paintBlocks, which does the painting.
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

public class Painter implements CommandExecutor{
	private static List<ItemStack> paintBlocks = new ArrayList<ItemStack>();
	private ColorSwitcher plugin;
	private PainterHandler painterHandler;
	
	public Painter(ColorSwitcher main){
		this.plugin = main;
		// One PainterHandler is created per Painter and reused for every command this executor
		// handles.
		painterHandler = new PainterHandler(main);
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(MessageConfig.getNoPlayerMessage());
			return true;
		}
		Player p = (Player) sender;
		// Operators pass without holding the painter permission.
		if(p.isOp() || p.hasPermission(Config.getPermissionPainter())){
			// The argument count picks the path: none and more than one each get a message, and
			// exactly one goes to the handler.
			switch(args.length){
				case 0:
					sender.sendMessage(MessageConfig.getNoColorgive());
					break;
				case 1:
					painterHandler.paintBlocks(args[0], p);
					break;
				default:
					sender.sendMessage(MessageConfig.getMoreThen1Color());
					break;
			}
		}
		else {
			sender.sendMessage(MessageConfig.getNoPermissionMessage());
		}
		// Always returns true, so Bukkit never prints the usage text.
		return true;
	}

}
