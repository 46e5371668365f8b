/*
 * Warns operators as they join that a newer plugin version exists, when the update check has
 * reported one and the UpdateChecker setting is on.
 */
package com.raltavik.Reynout123.Halloween1_8.Events;

import com.raltavik.Reynout123.Halloween1_8.Configs.Config;
import com.raltavik.Reynout123.Halloween1_8.Halloween;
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
    public void onPlayerJoin(PlayerJoinEvent e) {
        // Only reads the result UpdateChecker holds; this handler starts no check, so nothing is
        // sent until that result is UPDATE_AVAILABLE.
        if (UpdateChecker.UpdateResult.UPDATE_AVAILABLE.equals(UpdateChecker.getResult())) {
            // Ordinary players never see the notice.
            if (e.getPlayer().isOp()) {
                if (Config.isUpdateCheckerEnabled()) {
                    e.getPlayer().sendMessage(Halloween.getPrefix() + ChatColor.RED + "An update is available. You can download the latest version at " + ChatColor.WHITE + "https://www.spigotmc.org/resources/halloween-randomly-scares-your-players.48239/");
                }
            }
        }
    }
}
