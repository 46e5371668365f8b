package com.raltavik.Reynout123.AntiEvents.Events;

import com.raltavik.Reynout123.AntiEvents.AntiEvents;
import com.raltavik.Reynout123.AntiEvents.Handlers.MainHandler;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class OtherEvents implements Listener{

    private MainHandler mh;
    private AntiEvents main;

    public OtherEvents(AntiEvents plugin){
        main = plugin;
        mh = new MainHandler(main);
    }

    @EventHandler
    public void blockBreak(BlockBreakEvent event){
        // The flag result is written directly, so a false result also clears a cancellation made
        // by an earlier listener.
        event.setCancelled(mh.getEventFlag(event.getPlayer(), "Anti_Block_Break"));
    }




}
