package com.raltavik.Reynout123.AntiEvents.Handlers;

import com.raltavik.Reynout123.AntiEvents.AntiEvents;
import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class MainHandler {

    private final String PREFIX = translate("§bAnti Events &e> &f");

    private Logger log;
    private AntiEvents main;

    public MainHandler(AntiEvents plugin){
        main = plugin;
        log = main.getLogger();
    }

    //Get the flag of an event
    public boolean getEventFlag(Player player, String key){
        //Return false if the function is disabled
        if(!Config.isFunctionEnabled(key)){
            return false;
        }
        //Return false if the player has the permission
        if(hasPermission(player, Config.getPermission(key))){
            return false;
        }
        //Return false if the player is not in a disabled region
        if (!isPlayerInDisabledRegion(player, Config.getDisabledRegions(key))) {
            return false;
        }
        //Return false if the player is not in a disabled world
        if(!isPlayerInDisabledWorld(player, Config.getDisabledWorlds(key))){
            return false;
        }

        //If everything else was false then return true
        return true;
    }

    //Check if the player has permission by his own or by op
    public boolean hasPermission(Player player, String permission){
        // Ops and holders of "*" or "extrautil.*" bypass every feature, whatever the key.
        // A section without a ByPassPermission entry gives null, which no player holds.
        return player.isOp()||player.hasPermission("*")||player.hasPermission("extrautil.*")||(permission != null && player.hasPermission(permission));
    }

    //Check if a player is in a disabled world
    public boolean isPlayerInDisabledWorld(Player player, List<String> disabledWorlds){
        // "All" is a literal, case-sensitive entry that matches every world.
        return disabledWorlds.contains(player.getWorld().getName())||disabledWorlds.contains("All");
    }

    //Check if a player is in a disabled region
    public boolean isPlayerInDisabledRegion(Player player, List<String> disabledRegion){
        RegionManager regionManager = getWorldGuard().getRegionManager(player.getLocation().getWorld());
        ApplicableRegionSet regions = regionManager.getApplicableRegions(player.getLocation());

        // The search starts from "__global__", and a region replaces it only with a strictly
        // higher priority. For example, with global at 0, spawn at 10 and shop at 10, whichever of
        // spawn or shop is iterated first wins, and a region at 0 or below is never chosen.
        // Without a global region the result is false.
        ProtectedRegion mainRegion = regionManager.getRegion("__global__");
        if(mainRegion == null){
            return false;
        }
        for (ProtectedRegion region : regions){
            if(region.getPriority() > mainRegion.getPriority()){
                mainRegion = region;
            }
        }

        return disabledRegion.contains(mainRegion.getId())||disabledRegion.contains("All");
    }

    public boolean isPlayerMovingInDisabledRegion(Location location, List<String> disabledRegions){
        RegionManager regionManager = getWorldGuard().getRegionManager(location.getWorld());
        ApplicableRegionSet regions = regionManager.getApplicableRegions(location);

        ProtectedRegion mainRegion = regionManager.getRegion("__global__");
        if(mainRegion == null){
            return false;
        }
        for (ProtectedRegion region : regions){
            if(region.getPriority() > mainRegion.getPriority()){
                mainRegion = region;
            }
        }

        // Unlike the player check, there is no "All" entry here.
        return disabledRegions.contains(mainRegion.getId());
    }

    //Get the world guard instance
    public WorldGuardPlugin getWorldGuard(){
        return WGBukkit.getPlugin();
    }

    //Translate string to string with colors
    public String translate(String input){
        // Empty input returns the literal text "null".
        if(input.isEmpty()){
            return "null";
        }

        // Both '§' and '&' codes are converted, so messages may mix them, as PREFIX does.
        input = ChatColor.translateAlternateColorCodes('§', input);
        input = ChatColor.translateAlternateColorCodes('&', input);

        return input;
    }

    //Info message
    public void info(String message){
        log.info(PREFIX+translate(message));
    }

    //Warning message
    public void warn(String message){
        log.warning(PREFIX+translate(message));
    }

    public String getPREFIX() {
        return PREFIX;
    }
}
