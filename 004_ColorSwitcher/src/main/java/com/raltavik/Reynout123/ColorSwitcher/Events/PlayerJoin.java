/*
 * Tells operators who join that an update is available. The message is sent only when the update
 * checker's stored result is UPDATE_AVAILABLE and the UpdateChecker setting in config.yml is true.
 * Other players never receive it.
 */
package com.raltavik.Reynout123.ColorSwitcher.Events;

import com.raltavik.Reynout123.ColorSwitcher.ColorSwitcher;
import com.raltavik.Reynout123.ColorSwitcher.Configs.Config;
import com.raltavik.Reynout123.ColorSwitcher.Configs.MessageConfig;
import com.raltavik.Reynout123.OtherHandlers.UpdateChecker;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

    private ColorSwitcher plugin;

    public PlayerJoin(ColorSwitcher main) {
        plugin = main;
    }
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event)
    {
        // The update result is compared first and the config flag second, so getResult is called
        // on every join, whatever the setting.
        if(UpdateChecker.getResult().equals(UpdateChecker.UpdateResult.UPDATE_AVAILABLE) && event.getPlayer().isOp()) {
            if (Config.isUpdateCheckerEnabled()) {
                event.getPlayer().sendMessage(MessageConfig.getPrefix() + ChatColor.RED + "An update is available. You can download the latest version at" + ChatColor.WHITE + "https://www.spigotmc.org/resources/colorswitcher.41461/");
            }
        }
    }
}
