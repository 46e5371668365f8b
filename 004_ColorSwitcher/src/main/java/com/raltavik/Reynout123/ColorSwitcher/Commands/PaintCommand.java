/*
 * Handles the /paint command, which recolours the block stack a player holds by changing its
 * durability value and charging matching dyes from the player's inventory. The constructor fills a
 * static list of colourable stacks. onCommand checks the sender, the permission and the argument
 * count, then tests an amount-1 copy of the held item against that list and maps the colour name
 * to a dye and a block value. onCommand stores the sender in the player field before calling
 * handleDyes, which reads it. countItems totals the dyes that handleDyes needs.
 */
package com.raltavik.Reynout123.ColorSwitcher.Commands;

import com.raltavik.Reynout123.ColorSwitcher.ColorSwitcher;
import com.raltavik.Reynout123.ColorSwitcher.Configs.MessageConfig;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("ALL")
public class PaintCommand implements CommandExecutor{
	private ColorSwitcher plugin;
	/**
	 * Shared by every instance and filled only by the constructor, so getAllowedBlocks returns an
	 * empty list until a PaintCommand has been built; every entry has amount 1.
	 */
	private static List<ItemStack> allowedBlocks =new ArrayList<ItemStack>();
	/**
	 * Assigned by onCommand on each /paint call and read by handleDyes, so handleDyes can only run
	 * after onCommand has set it for the current sender.
	 */
	private Player player;
	@SuppressWarnings("deprecation")
	public PaintCommand(ColorSwitcher plugin) {
		this.plugin =plugin;
		// Each of these loops adds one amount-1 stack per durability value 0 to 15 of one
		// material, so the five loops give 5 × 16 = 80 entries.
		for(int i = 0;i < 16;i++) {
			ItemStack iS = new ItemStack(Material.STAINED_GLASS_PANE);
			iS.setDurability((short) i);
			allowedBlocks.add(iS);
		}
		for(int i = 0;i < 16;i++) {
			ItemStack iS = new ItemStack(Material.STAINED_GLASS);
			iS.setDurability((short)i);
			allowedBlocks.add(iS);
		}
		for(int i = 0;i < 16;i++) {
			ItemStack iS = new ItemStack(Material.WOOL);
			iS.setDurability((short)i);
			allowedBlocks.add(iS);
		}
		for(int i = 0;i <16;i++) {
			ItemStack iS = new ItemStack(Material.STAINED_CLAY);
			iS.setDurability((short)i);
			allowedBlocks.add(iS);
		}
		for(int i = 0;i <16;i++) {
			ItemStack iS = new ItemStack(Material.CARPET);
			iS.setDurability((short)i);
			allowedBlocks.add(iS);
		}
		// On a server whose version string contains "1.12", two more materials add another 32
		// entries, 112 in all.
		if(Bukkit.getVersion().contains("1.12")) {
			for(int i = 0;i <16;i++) {
				ItemStack iS = new ItemStack(Material.CONCRETE);
				iS.setDurability((short)i);
				allowedBlocks.add(iS);
			}
			for(int i =0;i <16;i++) {
				ItemStack iS = new ItemStack(Material.CONCRETE_POWDER);
				iS.setDurability((short)i);
				allowedBlocks.add(iS);
			}
		}
	}
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Non-player senders such as the console get the no-player message and stop here, because
		// everything below casts the sender to Player.
		if(!(sender instanceof Player)) {
			sender.sendMessage(MessageConfig.getNoPlayerMessage());
			return true;
		}
		// Only the label "paint" is handled; a call arriving under any other label falls to the
		// else branch and gets the wrong-format message.
		if(label.equals("paint")) {
			Player p =(Player) sender;
			player =p;
			// Operators pass without holding the permission from plugin.getPermissions().
			if(!p.isOp() && !p.hasPermission(plugin.getPermissions())) {
				sender.sendMessage(MessageConfig.getNoPermissionMessage());
				return true;
			}
			// Exactly one argument, the colour name, is accepted; zero arguments and more than one
			// each get their own message and return.
			if(args.length ==0) {
				p.sendMessage(MessageConfig.getNoColorgive());
				return true;
			}
			if(args.length >1) {
				p.sendMessage(MessageConfig.getMoreThen1Color());
				return true;
			}
			// Servers whose version string contains neither "1.8" nor "1.7" read the main-hand
			// item; the else-if branch below handles those versions through getItemInHand.
			if(args.length ==1 && (!Bukkit.getVersion().contains("1.8") && !Bukkit.getVersion().contains("1.7"))){
				// The copy keeps only type and durability and sets the amount to 1, so a held
				// stack of any size can match the amount-1 entries, since ItemStack equality also
				// compares amount.
				ItemStack b = new ItemStack(p.getInventory().getItemInMainHand().getType(),1,p.getInventory().getItemInMainHand().getDurability());
				if(allowedBlocks.contains(b)) {
					// The name is lower-cased first, so "RED" matches "red". Each case charges the
					// dye whose durability is 15 minus the new block value: "red" charges dye 1
					// and sets the stack to 14, "white" charges dye 15 and sets 0.
					switch(args[0].toLowerCase()) {
						case "white":
							// The block is recoloured only when handleDyes has charged the dyes.
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 15))) {
								p.getInventory().getItemInMainHand().setDurability((short)0);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "orange":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 14))) {
								p.getInventory().getItemInMainHand().setDurability((short)1);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "magenta":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 13))) {
								p.getInventory().getItemInMainHand().setDurability((short)2);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "light-blue":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 12))) {
								p.getInventory().getItemInMainHand().setDurability((short)3);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "yellow":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 11))) {
								p.getInventory().getItemInMainHand().setDurability((short)4);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "lime":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 10))) {
								p.getInventory().getItemInMainHand().setDurability((short)5);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "pink":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 9))) {
								p.getInventory().getItemInMainHand().setDurability((short)6);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "gray":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 8))) {
								p.getInventory().getItemInMainHand().setDurability((short)7);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "light-gray":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 7))) {
								p.getInventory().getItemInMainHand().setDurability((short)8);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "cyan":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 6))) {
								p.getInventory().getItemInMainHand().setDurability((short)9);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "purple":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 5))) {
								p.getInventory().getItemInMainHand().setDurability((short)10);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "blue":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 4))) {
								p.getInventory().getItemInMainHand().setDurability((short)11);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "brown":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 3))) {
								p.getInventory().getItemInMainHand().setDurability((short)12);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "green":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 2))) {
								p.getInventory().getItemInMainHand().setDurability((short)13);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "red":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 1))) {
								p.getInventory().getItemInMainHand().setDurability((short)14);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "black":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 0))) {
								p.getInventory().getItemInMainHand().setDurability((short)15);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						// Any other name, such as "lightblue" without the hyphen, gets the colour
						// error and charges no dye.
						default:
							sender.sendMessage(MessageConfig.getErrorInColor());
							break;
					}
				}
				else {
					// A held item that is not one of the listed coloured variants is refused
					// before any dye is counted; an empty hand reads as AIR and is refused too.
					sender.sendMessage(MessageConfig.getNoPaintBlock());
					
				}
			}
			else if(args.length == 1 &&(Bukkit.getVersion().contains("1.8") || Bukkit.getVersion().contains("1.7"))) {
				ItemStack b = new ItemStack(p.getInventory().getItemInHand().getType(),1,p.getInventory().getItemInHand().getDurability());
				if(allowedBlocks.contains(b)) {
					switch(args[0].toLowerCase()) {
						case "white":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 15))) {
								p.getInventory().getItemInHand().setDurability((short)0);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "orange":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 14))) {
								p.getInventory().getItemInHand().setDurability((short)1);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "magenta":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 13))) {
								p.getInventory().getItemInHand().setDurability((short)2);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "light-blue":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 12))) {
								p.getInventory().getItemInHand().setDurability((short)3);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "yellow":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 11))) {
								p.getInventory().getItemInHand().setDurability((short)4);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "lime":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 10))) {
								p.getInventory().getItemInHand().setDurability((short)5);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "pink":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 9))) {
								p.getInventory().getItemInHand().setDurability((short)6);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "gray":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 8))) {
								p.getInventory().getItemInHand().setDurability((short)7);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "light-gray":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 7))) {
								p.getInventory().getItemInHand().setDurability((short)8);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "cyan":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 6))) {
								p.getInventory().getItemInHand().setDurability((short)9);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "purple":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 5))) {
								p.getInventory().getItemInHand().setDurability((short)10);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "blue":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 4))) {
								p.getInventory().getItemInHand().setDurability((short)11);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "brown":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 3))) {
								p.getInventory().getItemInHand().setDurability((short)12);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "green":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 2))) {
								p.getInventory().getItemInHand().setDurability((short)13);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "red":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 1))) {
								p.getInventory().getItemInHand().setDurability((short)14);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						case "black":
							if(handleDyes(p.getInventory(),p.getInventory().getItemInHand(),new ItemStack(Material.INK_SACK,1,(short) 0))) {
								p.getInventory().getItemInHand().setDurability((short)15);
								sender.sendMessage(ChatColor.GREEN+"Color changed to "+ChatColor.AQUA+args[0]);
							}
							break;
						default:
							sender.sendMessage(MessageConfig.getErrorInColor());
							break;
					}
				}
				else{
					sender.sendMessage(MessageConfig.getNoPaintBlock());
				}
			}
			
		}
		else {
			// If the configured message contains the %command% placeholder, it is replaced with
			// "/paint <color>"; otherwise the message is sent unchanged.
			sender.sendMessage(MessageConfig.getWrongFormatMessage().contains("%command%")?MessageConfig.getWrongFormatMessage().replace("%command%", "/paint <color>"):MessageConfig.getWrongFormatMessage());
		}
		// Returning true on every path stops Bukkit from printing the command's usage text.
		return true;
	}
	/**
	 * Charges dyes for painting the held stack at a rate of 1 dye per 8 blocks. Creative players
	 * are not charged at all. Returns false when the player has too few dyes.
	 */
	private boolean handleDyes(Inventory pI,ItemStack playerItem,ItemStack toRemove) {
		// The println only writes "HERE" to the server console before the free return.
		if(player.getGameMode().equals(GameMode.CREATIVE))
		{
			System.out.println("HERE");
			return true;
		}
		
		//8 block part of 1 dye
		int amountOfBlocks = playerItem.getAmount();//Amount of blocks in hand
		int amountOfDyes = countItems(pI, toRemove);//Amount of ink sack in inventory
		// With no matching dye at all the call fails, even for a stack under 8 blocks whose cost
		// would be 0.
		if(amountOfDyes < 1) {
			player.sendMessage("You don't have enough dyes. You need at least 1 to paint 8 blocks");
		}
		else {
			// Example: 64 blocks cost 8 dyes, so holding 8 or more dyes succeeds and holding 7
			// reaches the not-enough message below.
			if(amountOfDyes >= amountOfBlocks / 8) {
				int costDyes = amountOfBlocks / 8;
				// Only the cost is taken from the dyes; the 5 blocks that the dyes leave in the
				// 37-block example are painted with the rest.
				player.getInventory().removeItem(new ItemStack(toRemove.getType(),costDyes, toRemove.getDurability()));
				return true;
			}
			else {
				player.sendMessage(ChatColor.RED+"You don't have enough dyes to dye "+amountOfBlocks +" blocks");
			}
		}
		// Reached after either not-enough message, so the caller leaves the held stack's colour
		// unchanged.
		return false;
	}
	/**
	 * Adds up the amounts of every slot whose type and durability match toTake, across all stacks
	 * and ignoring any other item data; empty slots are null and are skipped.
	 */
	private int countItems(Inventory i, ItemStack toTake) {
		int count = 0;
		for(ItemStack is:i.getContents()) {
			if(is != null && is.getType() == toTake.getType() && is.getDurability() == toTake.getDurability()) {
				count = count + is.getAmount();
			}
		}
		return count;
	}
	/**
	 * Returns the shared list itself rather than a copy, so callers see the same entries that
	 * PaintCommand checks against.
	 */
	public static List<ItemStack> getAllowedBlocks(){
		return allowedBlocks;
	}

}
