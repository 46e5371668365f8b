/*
 * Wraps a named plugin config file through ConfigHandler and exposes its updatechecker flag as a
 * typed boolean getter.
 */
package com.raltavik.Reynout123;

import com.raltavik.Reynout123.ConfigHandler.ConfigHandler;

import org.bukkit.plugin.java.JavaPlugin;

public class Config extends ConfigHandler{
    //declaring the config.
    public Config(JavaPlugin plugin, String name) {
        super(plugin, name);
    }

    //setup all the methodes
    public boolean isUpdateChecker(){
        return getConfig().getBoolean("updatechecker");
    }
}
