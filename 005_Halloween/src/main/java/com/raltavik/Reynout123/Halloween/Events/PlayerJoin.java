/*
 * Tells server operators when they join that a newer plugin version exists, using the result the
 * update checker stored when the plugin was enabled.
 */
package com.raltavik.Reynout123.Halloween.Events;

import com.raltavik.Reynout123.Halloween.Halloween;
import com.raltavik.Reynout123.Halloween.Handlers.Config;
import com.raltavik.Reynout123.Halloween.Handlers.MainHandler;
import com.raltavik.Reynout123.OtherHandlers.UpdateChecker;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

    private Halloween main;
    private MainHandler mh;

    public PlayerJoin(Halloween plugin) {
        main = plugin;
        mh = new MainHandler(main);
    }

    @EventHandler
    public void onPlayerJoin(final PlayerJoinEvent event) {
        //Send an update available message to every joining op when the update checker is enabled.
        if (UpdateChecker.getResult().equals(UpdateChecker.UpdateResult.UPDATE_AVAILABLE) && event.getPlayer().isOp() && Config.isUpdate_checker()) {
            // Operators get this on every join while an update is available; non-ops get nothing,
            // and so does everyone when the update checker is turned off in Config.
            event.getPlayer().sendMessage(mh.getPrefix() + ChatColor.RED + "An update is available. You can download the latest version at " + ChatColor.WHITE + "https://www.spigotmc.org/resources/drchalloween-randomly-scares-your-players.13536/");
        }
    }

}
