/*
 * Plugin entry point: onEnable builds the Config from config.yml, binds the three commands to
 * their executors, registers the scare and join listeners, starts the repeating scare task, runs
 * the update check and logs each step. Config is created first because the scare task and the
 * update check read its static getters. The ScareEvent instance is registered as a listener before
 * scarePlayers is called on it. onDisable only logs.
 */
package com.raltavik.Reynout123.Halloween;

import com.raltavik.Reynout123.Halloween.Commands.RegionCommand;
import com.raltavik.Reynout123.Halloween.Commands.ToggleScareFunction;
import com.raltavik.Reynout123.Halloween.Commands.WorldCommand;
import com.raltavik.Reynout123.Halloween.Events.PlayerJoin;
import com.raltavik.Reynout123.Halloween.Events.ScareEvent;
import com.raltavik.Reynout123.Halloween.Handlers.Config;
import com.raltavik.Reynout123.Halloween.Handlers.MainHandler;
import com.raltavik.Reynout123.OtherHandlers.UpdateChecker;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Halloween extends JavaPlugin {

    private MainHandler mh;
    //Get the pluginmanager for the events.
    private PluginManager pm = getServer().getPluginManager();

    public void onEnable() {
        //Make an instance of the mainhandler.
        mh = new MainHandler(this);
        //Load configs.
        mh.info("Registering Configs...");
        new Config(this, "config.yml");
        mh.info("Configs loaded!");
        //Register commands.
        mh.info("Registering commands...");
        // Each command name must be declared in plugin.yml, otherwise getCommand returns null.
        getCommand("scareplayers").setExecutor(new ToggleScareFunction(this));
        getCommand("scareworld").setExecutor(new WorldCommand(this));
        getCommand("scareregion").setExecutor(new RegionCommand(this));
        mh.info("Commands loaded!");
        //Register events
        mh.info("Registering events...");
        ScareEvent scareEvent = new ScareEvent(this);
        pm.registerEvents(scareEvent, this);
        pm.registerEvents(new PlayerJoin(this), this);
        // Schedules the repeating task once per enable, and its period is read from the scare
        // delay at this call.
        scareEvent.scarePlayers();
        mh.info("Events loaded!");
        //Check for updates.
        checkUpdate();
        // The warning appears only when neither WorldGuard nor WorldEdit is loaded; with just one
        // of them present nothing is logged here.
        if(pm.getPlugin("WorldGuard") == null && pm.getPlugin("WorldEdit") == null) mh.warn("§cPlease download World Edit and World Guard if you need the WG support. Else ignore this error message.");
        //Done!
        mh.info("§aHalloween enabled!");
        mh.removeEntities();
    }

    public void onDisable() {
        mh.info("§cHalloween has been disabled!");
    }

    private void checkUpdate() {
        // The result is read from the static getter right after the checker is constructed. The
        // third argument disables the check, so it is the config flag turned around.
        new UpdateChecker(this, 13536, !Config.isUpdate_checker());
        // Read straight after construction; any result other than the three handled below produces
        // no log line.
        UpdateChecker.UpdateResult result = UpdateChecker.getResult();

        switch (result) {
            case FAIL_SPIGOT:
                mh.warn("&cSomething went wrong with spigot!");
                break;
            case NO_UPDATE:
                mh.info("§aEverything is up to date!");
                break;
            case UPDATE_AVAILABLE:
                mh.info("§aThere is an update available. Please download the latest version -> https://www.spigotmc.org/resources/halloween-randomly-scares-your-players.13536/");
                break;
        }
    }
}
