/*
 * Recolours the stack of blocks a player is holding by setting its durability to the data value of
 * a named colour. The allowed items, the colour-name map and the matching dye items are built once
 * by init. paintBlocks validates the held item and the colour name, then chooses one of three
 * paths. Creative players and holders of the free-paint permission recolour the whole stack at no
 * cost. When dye cost is enabled, one matching dye is charged for every 8 blocks. Otherwise the
 * whole stack is recoloured at no cost.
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

    private   ColorSwitcher     main;
    /**
     * Every entry has amount 1, so lookups must build their stacks with amount 1 for contains to
     * match.
     */
    private List<ItemStack>     paintableBlocks = new ArrayList<>();
    /**
     * Maps each lower-case colour name to its data value, from 0 for white to 15 for black.
     */
    private HashMap<String, Short> converter = new HashMap<>();
    /**
     * Maps each colour name to the ink sack variant that paid painting consumes.
     */
    private HashMap<String , ItemStack> dyes = new HashMap<>();
    private boolean initPassed = false;

    public PainterHandler(ColorSwitcher plugin) {
        main = plugin;
        if (!initPassed)
            init();
    }

    public void paintBlocks(String color, Player sender) {
        if (!initPassed)
            init();
        // Writes the init flag to standard output on every call.
        System.out.println("passed init: " + initPassed);
        // The probe uses amount 1 and the held durability, so the size of the held stack does not
        // affect the match, but the current colour must be one of the 16 variants.
        if(!paintableBlocks.contains(new ItemStack(sender.getInventory().getItemInHand().getType(),1,sender.getInventory().getItemInHand().getDurability()))) {
            sender.sendMessage(MessageConfig.getNoPaintBlock());
            return;
        } else {
            if (!converter.containsKey(color.toLowerCase())) {
                sender.sendMessage(MessageConfig.getErrorInColor());
                return;
            } else {
                // the lookup maps are keyed in lower case
                color = color.toLowerCase();
                // These players skip every dye check, and the whole held stack takes the new
                // colour.
                if (sender.getGameMode().equals(GameMode.CREATIVE) || sender.hasPermission(Config.getPermissionNoCost()))
                {
                    sender.getInventory().getItemInHand().setDurability(converter.get(color).shortValue());
                    sender.sendMessage(MessageConfig.getPrefix() + ChatColor.GREEN + "Color changed to " + color);
                    return;
                }
                if(Config.isPaintCostDye())
                {
                    int amountOfBlocks = sender.getInventory().getItemInHand().getAmount();
                    // Only inventory stacks whose type and durability both match the colour's dye
                    // are counted.
                    int amountOfDyes = countItems(sender.getInventory(), dyes.get(color));
                    // At least one dye must be present, even when the stack is too small to need
                    // any.
                    if (amountOfDyes == 0)
                    {
                        sender.sendMessage(MessageConfig.getNoDyeInInventory());
                        return;
                    } else if(amountOfDyes < amountOfBlocks/8)
                    {
                        // Any "%needed%" in the message is replaced with the number of dyes
                        // needed, which is the stack size divided by 8 with integer division.
                        sender.sendMessage(MessageConfig.getNotEnoughDye().contains("%needed%") ? MessageConfig.getNotEnoughDye().replace("%needed%", String.valueOf(amountOfBlocks/8)) : MessageConfig.getNotEnoughDye());
                        return;
                    }
                    // With 20 blocks, 2 dyes are needed and 4 blocks are left over. The held stack
                    // becomes 16 blocks of the new colour, and 4 blocks in the old colour go back
                    // to the inventory. With 16 blocks, 2 dyes recolour the whole stack.
                    int neededDyes = amountOfBlocks / 8;
                    int notPossiblePaintedBlocks = amountOfBlocks % 8;

                    // removeItem takes the dyes from any matching stacks in the inventory.
                    sender.getInventory().removeItem(new ItemStack(dyes.get(color).getType(), neededDyes, dyes.get(color).getDurability()));
                    if(notPossiblePaintedBlocks != 0)
                    {
                        // The held stack keeps the blocks that the dyes cover, in the new colour; the rest
                        // go back to the inventory in the old colour. Below 8 blocks nothing changes.
                        ItemStack leftOver = new ItemStack(sender.getItemInHand().getType(),notPossiblePaintedBlocks, sender.getItemInHand().getDurability());
                        if(neededDyes != 0)
                        {
                            sender.getInventory().getItemInHand().setDurability(converter.get(color).shortValue());
                            sender.getInventory().getItemInHand().setAmount(amountOfBlocks - notPossiblePaintedBlocks);
                            sender.getInventory().addItem(leftOver);
                        }
                        sender.sendMessage(MessageConfig.getPrefix() + ChatColor.GREEN + "Color changed to " + color);
                    }else {
                        // This branch is reached when the stack size is an exact multiple of 8, so
                        // every block is covered by the dyes that were removed.
                        sender.getInventory().getItemInHand().setDurability(converter.get(color).shortValue());
                        sender.sendMessage(MessageConfig.getPrefix() + ChatColor.GREEN + "Color changed to " + color);
                    }
                }else {
                    sender.getInventory().getItemInHand().setDurability(converter.get(color).shortValue());
                    sender.sendMessage(MessageConfig.getPrefix() + ChatColor.GREEN + "Color changed to " + color);
                }
            }
        }
    }


    /**
     * Builds 16 variants of each material, then the colour names, then the dyes derived from those
     * names, and sets initPassed last.
     */
    private void init() {
        for (int i = 0; i<16; i++)
        {
            paintableBlocks.add(new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)i));
            paintableBlocks.add(new ItemStack(Material.STAINED_GLASS, 1, (short) i));
            paintableBlocks.add(new ItemStack(Material.WOOL,1,(short) i));
            paintableBlocks.add(new ItemStack(Material.STAINED_CLAY,1,(short) i));
            paintableBlocks.add(new ItemStack(Material.CARPET,1,(short) i));
            // Concrete and concrete powder are added only when the server version string contains
            // "1.12".
            if (Bukkit.getVersion().contains("1.12")) {
                paintableBlocks.add(new ItemStack(Material.CONCRETE, 1, (short) i));
                paintableBlocks.add(new ItemStack(Material.CONCRETE_POWDER, 1, (short) i));
            }
        }

        converter.put("white",(short)0);
        converter.put("orange",(short)1);
        converter.put("magenta",(short)2);
        converter.put("light-blue",(short)3);
        converter.put("yellow",(short)4);
        converter.put("lime",(short)5);
        converter.put("pink",(short)6);
        converter.put("gray",(short)7);
        converter.put("light-gray",(short)8);
        converter.put("cyan",(short)9);
        converter.put("purple",(short)10);
        converter.put("blue",(short)11);
        converter.put("brown",(short)12);
        converter.put("green",(short)13);
        converter.put("red",(short)14);
        converter.put("black",(short)15);

        // The dye durability counts down as the colour value counts up. Red has value 14, so its
        // dye has durability 1, and white has value 0, so its dye has durability 15.
        for (String s : converter.keySet()) {
            dyes.put(s, new ItemStack(Material.INK_SACK,1,(short)(15-converter.get(s).shortValue())));
        }
        initPassed = true;
    }

    /**
     * Adds up the amounts of every non-empty slot that matches the dye's type and durability. Two
     * stacks of 3 and 5 give 8.
     */
    private int countItems(Inventory playerInventory, ItemStack dye) {
        int count = 0;
        for (ItemStack is : playerInventory.getContents()) {
            if (is != null && is.getType() == dye.getType() && is.getDurability() == dye.getDurability()) count += is.getAmount();
        }
        return count;
    }
}
