/*
 * Recolors the block stack in a player's hand by setting its data value to the one that belongs to
 * the chosen color. Three tables built by init drive this: the block type and data pairs that may
 * be painted, color names to block data values, and color names to the matching ink sack dye.
 * paintBlocks checks the held item and the color, then recolors for free in creative mode, with
 * the no-cost permission or when dye cost is off. Otherwise it charges one dye per eight blocks
 * and paints only whole groups of eight.
 */
package com.raltavik.Reynout123.ColorSwitcher.Handlers;

import com.raltavik.Reynout123.ColorSwitcher.ColorSwitcher;
import com.raltavik.Reynout123.ColorSwitcher.Configs.Config;
import com.raltavik.Reynout123.ColorSwitcher.Configs.MessageConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PainterHandler {

	/**
	 * Every entry has amount 1, which is why the lookup below builds an amount-1 probe: ItemStack
	 * equality also compares amounts.
	 */
	private List<ItemStack> paintableBlocks = new ArrayList<ItemStack>();
	/**
	 * Maps a color name to a block data value, from 0 for white up to 15 for black; that value is
	 * written as the durability of the held stack.
	 */
	private HashMap<String, Short> converter = new HashMap<String, Short>();
	private HashMap<String, ItemStack> dyes = new HashMap<String, ItemStack>();
	private boolean initPassed = false;
	private ColorSwitcher main;
	
	public PainterHandler(ColorSwitcher plugin){
		this.main = plugin;
		// The field initializer has just set initPassed to false, so this test always passes and
		// init runs in every constructor.
		if(!initPassed){
			init();
		}
	}
	
	
	public void paintBlocks(String color, Player sender){
		if(!initPassed){
			init();
		}
		// The probe copies only the held item's type and data value, so a name or other meta on
		// the held stack does not affect the match.
		if(!paintableBlocks.contains(new ItemStack(sender.getInventory().getItemInHand().getType(), 1, sender.getInventory().getItemInHand().getDurability()))){
			sender.sendMessage(MessageConfig.getPrefix() + MessageConfig.getNoPaintBlock());
			return;
		}
		
		if(!converter.containsKey(color.toLowerCase())){
			sender.sendMessage(MessageConfig.getPrefix() + MessageConfig.getErrorInColor());
			return;
		}
		// Lowercasing after the check keeps the later map lookups and the success message in the
		// same form the key test used.
		color = color.toLowerCase();
		
		// Any one of these three conditions recolors the whole held stack at once, whatever its
		// size, without touching dye.
		if(sender.getGameMode().equals(GameMode.CREATIVE) || sender.hasPermission(Config.getPermissionNoCost()) || !Config.isPaintCostDye()){
			sender.getInventory().getItemInHand().setDurability(converter.get(color).shortValue());
			sender.sendMessage(MessageConfig.getPrefix() + ChatColor.GREEN + "Color changed to " + color);
			return;
		}
		
		int amountOfBlocks = sender.getInventory().getItemInHand().getAmount();
		// Dyes are counted across the whole inventory. The cost is amountOfBlocks / 8 rounded
		// down, so 20 blocks need 2 dyes and 5 blocks need none, though at least one matching dye
		// must still be present.
		int amountOfDyes = countItems(sender.getInventory(), dyes.get(color));
		if(amountOfDyes == 0){
			sender.sendMessage(MessageConfig.getPrefix() + MessageConfig.getNoDyeInInventory());
			return;
		}else if(amountOfDyes < amountOfBlocks / 8){
			// With 20 blocks and 1 dye, this sends the not-enough message with %needed% replaced
			// by 2.
			sender.sendMessage(MessageConfig.getPrefix() + ((MessageConfig.getNotEnoughDye().contains("%needed%")) ? MessageConfig.getNotEnoughDye().replace("%needed%", String.valueOf(amountOfBlocks / 8)) : MessageConfig.getNotEnoughDye()));
			return;
		}
		
		int neededDyes = amountOfBlocks / 8;
		int notPossiblePaintedBlocks = amountOfBlocks % 8;
		// removeItem takes the dyes by type and data value from anywhere in the inventory, not
		// only from one stack.
		sender.getInventory().removeItem(new ItemStack(dyes.get(color).getType(), neededDyes, dyes.get(color).getDurability()));
		if(notPossiblePaintedBlocks != 0){
			// Example with 20 blocks: the held stack keeps 16, which become the new color, and the
			// 4 left over are added to the inventory in the old color. Below 8 blocks the stack
			// stays as it is.
			ItemStack leftOver = new ItemStack(sender.getItemInHand().getType(), notPossiblePaintedBlocks, sender.getItemInHand().getDurability());
			if(neededDyes != 0){
				sender.getInventory().getItemInHand().setDurability(converter.get(color).shortValue());
				sender.getInventory().getItemInHand().setAmount(amountOfBlocks - notPossiblePaintedBlocks);
				sender.getInventory().addItem(leftOver);
			}
			sender.sendMessage(MessageConfig.getPrefix() + ChatColor.GREEN + "Color changed to " + color);
		}else{
			// Here the amount is a whole multiple of 8, e.g. 64 blocks costing 8 dyes, so the
			// entire stack is recolored.
			sender.getInventory().getItemInHand().setDurability(converter.get(color).shortValue());
			sender.sendMessage(MessageConfig.getPrefix() + ChatColor.GREEN + "Color changed to " + color);
		}
		
	}
	
	private void init() {
		// Sixteen data values for each of five block types make 80 entries. There are 112 when the
		// server version string contains "1.12" and concrete and concrete powder are added.
		for (int i = 0; i < 16; i++) {
			paintableBlocks.add(new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) i));
			paintableBlocks.add(new ItemStack(Material.STAINED_GLASS, 1, (short) i));
			paintableBlocks.add(new ItemStack(Material.WOOL, 1, (short) i));
			paintableBlocks.add(new ItemStack(Material.STAINED_CLAY, 1, (short) i));
			paintableBlocks.add(new ItemStack(Material.CARPET, 1, (short) i));
			if (Bukkit.getVersion().contains("1.12")) {
				paintableBlocks.add(new ItemStack(Material.CONCRETE, 1, (short) i));
				paintableBlocks.add(new ItemStack(Material.CONCRETE_POWDER, 1, (short) i));
			}
		}

		converter.put("white", (short) 0);
		converter.put("orange", (short) 1);
		converter.put("magenta", (short) 2);
		converter.put("light-blue", (short) 3);
		converter.put("yellow", (short) 4);
		converter.put("lime", (short) 5);
		converter.put("pink", (short) 6);
		converter.put("gray", (short) 7);
		converter.put("light-gray", (short) 8);
		converter.put("cyan", (short) 9);
		converter.put("purple", (short) 10);
		converter.put("blue", (short) 11);
		converter.put("brown", (short) 12);
		converter.put("green", (short) 13);
		converter.put("red", (short) 14);
		converter.put("black", (short) 15);
		
		// Dye data values run in reverse order to the block color values
		for (String s : converter.keySet()){
			// For example, red (block value 14) maps to ink sack data 1, and white (0) maps to 15.
			dyes.put(s, new ItemStack(Material.INK_SACK, 1, (short) (15 - converter.get(s).shortValue())));
		}
		
		initPassed = true;
	}
	
	/**
	 * Sums the amounts of every non-empty slot whose type and data value equal the dye's, ignoring
	 * item meta; the dye's own amount of 1 plays no part.
	 */
	private int countItems(Inventory playerInventory, ItemStack dye) {
		int count = 0;
		for (ItemStack is : playerInventory.getContents()) {
			if ((is != null) && (is.getType() == dye.getType()) && (is.getDurability() == dye.getDurability())) {
				count += is.getAmount();
			}
		}
		return count;
	}
}
