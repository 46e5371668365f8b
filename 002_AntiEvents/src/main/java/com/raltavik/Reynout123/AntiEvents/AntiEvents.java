/*
 * Loads config.yml, reports the update check and registers two listeners that cancel player
 * actions according to that config. The Config constructor stores itself as the static instance
 * that every Config getter reads, so it must run before checkUpdate and before any listener can
 * fire. MainHandler only wraps the plugin logger here, adding a prefix and colour codes. A missing
 * WorldGuard or WorldEdit produces only a warning, and enabling goes on.
 */
package com.raltavik.Reynout123.AntiEvents;

import com.raltavik.Reynout123.AntiEvents.Events.OtherEvents;
import com.raltavik.Reynout123.AntiEvents.Events.PlayerEvents;
import com.raltavik.Reynout123.AntiEvents.Handlers.Config;
import com.raltavik.Reynout123.AntiEvents.Handlers.MainHandler;
import com.raltavik.Reynout123.OtherHandlers.UpdateChecker;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class AntiEvents extends JavaPlugin {

    //Global object's
    private MainHandler mh;

    //Pluginmanager shortcut for events registering
    private PluginManager pm = this.getServer().getPluginManager();

    public void onEnable(){
        //Init mainhandler
        mh = new MainHandler(this);

        //Register the configuration's
        mh.info("§6Registering configs...");
        new Config(this, "config.yml");
        mh.info("§aConfig registered!");
        checkUpdate();

        //Register all the events
        mh.info("§6Registering events...");

        pm.registerEvents(new PlayerEvents(this), this);

        pm.registerEvents(new OtherEvents(this), this);

        mh.info("§aEvents registered!");

        if (pm.getPlugin("WorldGuard") == null || pm.getPlugin("WorldEdit") == null) {
            mh.warn("§cPlease download World Edit and World Guard!");
        }

        //Send messages back
        mh.info("§aAnti Events is enabled!");
    }

    public void onDisable(){
        //Send messages back
        mh.info("§cAnti Events is disabled!");
    }

    private void checkUpdate(){
        // Passes the negated UpdateChecker config value, so Config must already be loaded.
        new UpdateChecker(this, 54252, !Config.isUpdateChecker());
        UpdateChecker.UpdateResult result = UpdateChecker.getResult();
        // A result outside these three cases logs nothing.
        switch (result){
            case FAIL_SPIGOT: {
                // translate converts both '&' and '§' codes, so this colour code renders like the
                // others.
                mh.warn("&cSomething went wrong with spigot!");
                break;
            }
            case NO_UPDATE: {
                mh.info("§aEverything is up to date!");
                break;
            }
            case UPDATE_AVAILABLE: {
                mh.info("§aThere is an update available. Please download the latest version -> https://www.spigotmc.org/resources/antievents.54252/");
                break;
            }
        }
    }
}
