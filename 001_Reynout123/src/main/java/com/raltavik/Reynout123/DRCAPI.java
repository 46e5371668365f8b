/*
 * Acts as the plugin entry point. On enable it loads config.yml and, when its updatechecker flag
 * is true, runs an update check. That check is synchronous and logs one colour-coded message for
 * the outcome.
 */
package com.raltavik.Reynout123;

import com.raltavik.Reynout123.OtherHandlers.MainHelper;
import com.raltavik.Reynout123.OtherHandlers.UpdateChecker;

import org.bukkit.plugin.java.JavaPlugin;

public class DRCAPI extends JavaPlugin {
    /**
     * The prefix is colour-translated once, when the class loads, so both § and & codes become
     * section codes.
     */
    private static final String perfix = MainHelper.reformateText("§0[§cDRC-API§0] §e> ");

    @Override
    public void onEnable() {
        //inializing the config
        Config config = new Config(this, "config.yml");

        //is updatechecker enabled
        if (config.isUpdateChecker()){
            checkUpdate();
        }
    }

    @Override
    public void onDisable() {

    }

    /**
     * method for checking updates
     */
    private void checkUpdate(){
        // The constructor performs the network check itself and stores the outcome statically, so
        // getResult must be read after it; false means the check is not skipped.
        new UpdateChecker(this, 53145, false);
        UpdateChecker.UpdateResult r = UpdateChecker.getResult();
        // A DISABLED outcome matches no case here, so nothing is logged for it.
        switch (r){
            case NO_UPDATE:
                getLogger().info(perfix + MainHelper.reformateText("&6There is no update available! Everything is up to date!"));
                break;
            case UPDATE_AVAILABLE:
                getLogger().info(perfix + MainHelper.reformateText("&aThere is an update available! You can download it at https://www.spigotmc.org/resources/drc-api.53145/"));
                break;
            case FAIL_SPIGOT:
                getLogger().info(perfix + MainHelper.reformateText("&cThere is a problem with Spigot. sorry for the inconvenience"));
                break;
            case BAD_RESOURCEID:
                getLogger().info(perfix + MainHelper.reformateText("&cStupid me. I placed the wrong ResourceID. Contact him on Spigot!"));
                break;
        }
    }
}
