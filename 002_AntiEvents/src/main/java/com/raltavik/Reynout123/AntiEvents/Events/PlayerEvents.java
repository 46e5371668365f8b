/*
 * Maps each listened player event to a config section key and cancels the event when
 * MainHandler.getEventFlag says that feature applies to the player. getEventFlag is true only when
 * the section's Enabled is true, the player has no bypass, their highest-priority region is listed
 * (or "All") and their world is listed (or "All"). Commands are also checked against a list of
 * exact command strings. Movement is checked by destination region alone.
 */
package com.raltavik.Reynout123.AntiEvents.Events;

import com.raltavik.Reynout123.AntiEvents.AntiEvents;
import com.raltavik.Reynout123.AntiEvents.Handlers.Config;
import com.raltavik.Reynout123.AntiEvents.Handlers.MainHandler;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupArrowEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;

public class PlayerEvents implements Listener{

    private MainHandler mh;
    private AntiEvents main;

    public PlayerEvents(AntiEvents plugin){
        main = plugin;
        mh = new MainHandler(main);
    }

    @EventHandler
    public void flyEvent(PlayerToggleFlightEvent event){
        // Example: with Anti_Fly.Enabled true, worlds [world] and regions [All], a non-op without
        // the bypass permission in "world" gets true, so toggling flight is cancelled; an op
        // always gets false.
        event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Fly"));
    }

    @EventHandler
    public void interactionEvent(PlayerInteractEvent event){
        event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Interaction"));
    }

    @EventHandler
    public void chatEvent(AsyncPlayerChatEvent event){
        // AsyncPlayerChatEvent may fire off the main server thread, so getEventFlag runs there
        // too.
        event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Chat"));
    }

    @EventHandler
    public void bedEnter(PlayerBedEnterEvent event){
        event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Bed_Enter"));
    }

    @EventHandler
    public void bucketEmpty(PlayerBucketEmptyEvent event){
        // The key must match the config section name exactly as spelled here.
        event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Bucket_Emtpy"));
    }

    @EventHandler
    public void bucketFill(PlayerBucketFillEvent event){
        event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Bucket_Fill"));
    }

    @EventHandler
    public void command(PlayerCommandPreprocessEvent event){
        // Prints the flag to standard output on every command, evaluating the whole check a second
        // time.
        System.out.println(mh.getEventFlag(event.getPlayer(), "Anti_Command"));
        // getMessage holds the slash and arguments, so an entry "/home" blocks "/home" but not
        // "/home base"; a match cancels regardless of Enabled, permissions, world or region.
        if(Config.getDisabledCommands().contains(event.getMessage())){
            event.setCancelled(true);
        }else{
            event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Command"));
        }
    }

    @EventHandler
    public void bookedit(PlayerEditBookEvent event){
        event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Book_Edit"));
    }

    @EventHandler
    public void fishEvent(PlayerFishEvent event){
        event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Fish"));
    }

    @EventHandler
    public void gamemodeChangeEvent(PlayerGameModeChangeEvent event){
        event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Gamemode_Change"));
    }

    @EventHandler
    public void playerInteractEntity(PlayerInteractEntityEvent event){
        event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Interact_Entity"));
    }

    @EventHandler
    public void playerConsumeEvent(PlayerItemConsumeEvent event){
        event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Item_Consumation"));
    }

    @EventHandler
    public void playerKickEvent(PlayerKickEvent event){
        // A cancelled kick leaves the player connected.
        event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Kick"));
    }

    @EventHandler
    public void playerMoveEvent(PlayerMoveEvent event){
        // Checks only the destination against the Anti_Entry regions, ignoring Enabled, bypass
        // permission and worlds, and "All" is not matched here. Example: moving into a listed
        // region with priority 10 above __global__ cancels the move; with no __global__ region
        // nothing is cancelled.
        event.setCancelled(event.isCancelled() || mh.isPlayerMovingInDisabledRegion(event.getTo(), Config.getDisabledRegions("Anti_Entry")));
    }

    @EventHandler
    public void playerArrowPickup(PlayerPickupArrowEvent event){
        event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Arrow_Pickup"));
    }

    @EventHandler
    public void playerPortalEvent(PlayerPortalEvent event){
        event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Portal"));
    }

    @EventHandler
    public void playerShearEvent(PlayerShearEntityEvent event){
        event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Shear"));
    }

    @EventHandler
    public void playerTeleportEvent(PlayerTeleportEvent event){
        event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Teleport"));
    }
}
