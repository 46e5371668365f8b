/*
 * Lets a player recolour a placed block by right-clicking it with a stick whose display name
 * contains "Paintbrush". The handler rejects the event, in order, when no block was clicked, the
 * action is not a right-click on a block, the hand is empty, or the item is not a stick. It then
 * checks the block against PaintCommand's allowed list and requires a display name. The colour
 * word is read from that name and mapped to a block data value from 0 to 15.
 */
package com.raltavik.Reynout123.ColorSwitcher.Events;

import com.raltavik.Reynout123.ColorSwitcher.ColorSwitcher;
import com.raltavik.Reynout123.ColorSwitcher.Commands.PaintCommand;
import com.raltavik.Reynout123.ColorSwitcher.Configs.MessageConfig;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerInteract implements Listener {

    private ColorSwitcher plugin;

    public PlayerInteract(ColorSwitcher main) {
        plugin = main;
    }

    @SuppressWarnings("deprecation")
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // Every early exit that does not apply here sets cancelled to false and returns, leaving
        // the click to run normally.
        if (event.getClickedBlock() == null) {
            event.setCancelled(false);
            return;
            }
        if (!event.getAction().equals(Action.RIGHT_CLICK_BLOCK))
        {
            event.setCancelled(false);
            return;
        }
        if (event.getItem() == null)
        {
            event.setCancelled(false);
            return;
        }
        if (!event.getItem().getType().equals(Material.STICK)) {
            event.setCancelled(false);
            return;
        }
        // The lookup stack is built from the clicked block's material alone, so it has the default
        // data value. Only this branch sends the player a message, and it returns without touching
        // the cancelled flag.
        if (!PaintCommand.getAllowedBlocks().contains(new ItemStack(event.getClickedBlock().getType()))) {
            event.getPlayer().sendMessage(MessageConfig.getNoPaintBlock());
            return;
        }
        // A stick with no custom name stops here, before the name is searched for "Paintbrush".
        if(event.getItem().getItemMeta().getDisplayName() == null) {
            event.setCancelled(false);
            return;
        }
        String nameItemInHand = event.getItem().getItemMeta().getDisplayName();
        if (nameItemInHand.contains("Paintbrush")) {
            // The colour runs from three characters past the first '&' up to the first space. For
            // "&a&lime Paintbrush", the '&' is at index 0, so the start is 3, and the space is at
            // 7, which gives "lime".
            String color = nameItemInHand.substring(nameItemInHand.indexOf('&') + 3, nameItemInHand.indexOf(" "));
            // The word is lower-cased, so matching ignores case. The names and numbers are the
            // same as the converter map in PainterHandler. A word that matches no case leaves the
            // block unchanged.
            switch (color.toLowerCase()) {
                case "white":
                    event.getClickedBlock().setData((byte) 0);
                    break;
                case "orange":
                    event.getClickedBlock().setData((byte) 1);
                    break;
                case "magenta":
                    event.getClickedBlock().setData((byte) 2);
                    break;
                case "light-blue":
                    event.getClickedBlock().setData((byte) 3);
                    break;
                case "yellow":
                    event.getClickedBlock().setData((byte) 4);
                    break;
                case "lime":
                    event.getClickedBlock().setData((byte) 5);
                    break;
                case "pink":
                    event.getClickedBlock().setData((byte) 6);
                    break;
                case "gray":
                    event.getClickedBlock().setData((byte) 7);
                    break;
                case "light-gray":
                    event.getClickedBlock().setData((byte) 8);
                    break;
                case "cyan":
                    event.getClickedBlock().setData((byte) 9);
                    break;
                case "purple":
                    event.getClickedBlock().setData((byte) 10);
                    break;
                case "blue":
                    event.getClickedBlock().setData((byte) 11);
                    break;
                case "brown":
                    event.getClickedBlock().setData((byte) 12);
                    break;
                case "green":
                    event.getClickedBlock().setData((byte) 13);
                    break;
                case "red":
                    event.getClickedBlock().setData((byte) 14);
                    break;
                case "black":
                    event.getClickedBlock().setData((byte) 15);

            }

        }
    }
}
