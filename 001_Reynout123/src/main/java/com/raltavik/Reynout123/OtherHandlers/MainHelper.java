/*
 * Holds static helpers for Bukkit plugins. It translates colour codes and checks permissions,
 * letting operators and holders of the * node pass first. It looks up loaded plugins by name,
 * ignoring case. The item helpers edit a stack's meta in place and return that same stack, so
 * callers can chain them or ignore the return value.
 */
package com.raltavik.Reynout123.OtherHandlers;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class MainHelper {
    /**
     * Only the & pass changes ordinary text, so &6 becomes §6. Callers may mix both styles, as the
     * DRCAPI prefix does.
     */
    public static String reformateText(String text){
        text = ChatColor.translateAlternateColorCodes('§', text);
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Checks run in order: op, then the * node, then the given node. The first that holds returns
     * true.
     */
    public static boolean hasPermission(Player player, String permission){
        if (player.isOp())
            return true;
        else {
            if (player.hasPermission("*"))
                return true;
            else
                return player.hasPermission(permission);
        }
    }

    /**
     * Same order as the String overload, but the last check takes a Permission object.
     */
    public static boolean hasPermission(Player player, Permission permission){
        if (player.isOp())
            return true;
        else {
            if (player.hasPermission("*"))
                return true;
            else
                return player.hasPermission(permission);
        }
    }

    public static boolean isPluginThere(JavaPlugin plugin, String pln){
        Plugin[] plugins = plugin.getServer().getPluginManager().getPlugins();
        boolean isThere = false;
        for (int i = 0; i < plugins.length; i++){
            // Both names are lowercased before comparing, so Vault and vault match. The loop stops
            // at the first hit.
            if (plugins[i].getName().toLowerCase().equals(pln.toLowerCase())){
                isThere = true;
                break;
            }
        }
        return isThere;
    }

    /**
     * Returns null for a null item. An item without meta, or an empty lore list, comes back
     * unchanged, so an empty list never clears existing lore.
     */
    public static ItemStack addLore(List<String> Lore, ItemStack item){
        if(item == null)
            return null;
        ItemMeta itemMeta = item.getItemMeta();
        if (itemMeta == null)
            return item;
        else {
            if (Lore.isEmpty())
                return item;
            else {
                itemMeta.setLore(Lore);
            }
            item.setItemMeta(itemMeta);
            return item;
        }
    }

    /**
     * Renames the given stack in place; a null stack, or one without meta such as air, prints
     * ERROR and is returned as it is.
     */
    public static ItemStack getRenamedItemstack(String name, ItemStack itemStack) {
        if (itemStack == null || itemStack.getItemMeta() == null){
            System.out.println("ERROR");
            return itemStack;
        }

        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(name);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
}
