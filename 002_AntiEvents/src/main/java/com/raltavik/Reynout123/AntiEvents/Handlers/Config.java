package com.raltavik.Reynout123.AntiEvents.Handlers;

import com.raltavik.Reynout123.AntiEvents.AntiEvents;

import java.util.List;

public class Config extends ConfigHandler{

    /**
     * The last constructed Config is stored here. All static getters dereference it, so they must
     * not run before onEnable creates it.
     */
    private static Config instance;

    public Config(AntiEvents plugin, String fileName){
        super(plugin, fileName);
        instance = this;
    }

    //Get the update checker boolean
    public static boolean isUpdateChecker(){
        return getInstance().getConfig().getBoolean("UpdateChecker");
    }

    //Get the function enabled boolean
    public static boolean isFunctionEnabled(String key){
        // Keys are top-level sections, as in "Anti_Fly.Enabled". A missing boolean reads as false
        // and a missing list as empty.
        return getInstance().getConfig().getBoolean(key + ".Enabled");
    }

    //Get the permission of the function
    public static String getPermission(String key){
        // This is null when the section has no ByPassPermission entry.
        return getInstance().getConfig().getString(key + ".ByPassPermission");
    }

    //Get the list of disabled worlds
    public static List<String> getDisabledWorlds(String key){
        return getInstance().getConfig().getStringList(key + ".Disabled_Worlds");
    }

    //Get the list of disabled regions
    public static List<String> getDisabledRegions(String key){
        return getInstance().getConfig().getStringList(key + ".Disabled_Regions");
    }

    public static List<String> getDisabledCommands(){
        // Entries are compared against the full command message, slash and arguments included.
        return getInstance().getConfig().getStringList("Anti_Command.Disabled_Commands");
    }

    //Get the instance of config
    public static Config getInstance(){
        return instance;
    }
}
