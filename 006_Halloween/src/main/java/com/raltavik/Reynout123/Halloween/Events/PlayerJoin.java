/*
 * Tells an operator who joins that an update exists, but only when the update checker is enabled
 * and its stored result is UPDATE_AVAILABLE.
 */
package com.raltavik.Reynout123.Halloween.Events;

import com.raltavik.Reynout123.Halloween.Configs.Config;
import com.raltavik.Reynout123.Halloween.Halloween;
import com.raltavik.Reynout123.OtherHandlers.UpdateChecker;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {
    private Halloween plugin;

    public PlayerJoin(Halloween plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // This only reads UpdateChecker's stored result. Calling equals on the constant means a
        // null result cannot throw here.
        if(UpdateChecker.UpdateResult.UPDATE_AVAILABLE.equals(UpdateChecker.getResult()) && event.getPlayer().isOp() && Config.isUpdateCheckerEnabled()) {
            event.getPlayer().sendMessage(Halloween.getPrefix() + ChatColor.RED + "An update is available. You can download the latest version at " + ChatColor.WHITE + "https://www.spigotmc.org/resources/drchalloween-randomly-scares-your-players.13536/");
        }
    }
}
