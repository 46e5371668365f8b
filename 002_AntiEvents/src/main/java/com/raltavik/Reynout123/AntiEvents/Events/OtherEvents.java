/*
 * Cancels block breaking for a player when MainHandler.getEventFlag says the Anti_Block_Break
 * feature applies to them.
 */
package com.raltavik.Reynout123.AntiEvents.Events;

import com.raltavik.Reynout123.AntiEvents.AntiEvents;
import com.raltavik.Reynout123.AntiEvents.Handlers.MainHandler;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class OtherEvents implements Listener{

    private MainHandler mh;
    private AntiEvents main;

    /**
     * Each listener builds its own MainHandler, and all of them read the one shared Config
     * instance.
     */
    public OtherEvents(AntiEvents plugin){
        main = plugin;
        mh = new MainHandler(main);
    }

    @EventHandler
    public void blockBreak(BlockBreakEvent event){
        // A cancellation made by an earlier listener is kept when the flag is false.
        event.setCancelled(event.isCancelled() || mh.getEventFlag(event.getPlayer(), "Anti_Block_Break"));
    }




}
