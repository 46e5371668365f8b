/*
 * Plugin entry point. On enable it loads config.yml, registers the two commands and the listeners,
 * starts the repeating scare task, optionally checks for updates, and schedules a one-time removal
 * of leftover scare mobs. Those mobs are found by the custom name that ScareHandler gives them.
 */
package com.raltavik.Reynout123.Halloween;

import com.raltavik.Reynout123.Halloween.Commands.ToggleScarePlayers;
import com.raltavik.Reynout123.Halloween.Commands.WorldCommand;
import com.raltavik.Reynout123.Halloween.Configs.Config;
import com.raltavik.Reynout123.Halloween.Events.PlayerJoin;
import com.raltavik.Reynout123.Halloween.Handlers.ScareHandler;
import com.raltavik.Reynout123.OtherHandlers.UpdateChecker;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Halloween extends JavaPlugin {

    private static final String prefix = ChatColor.translateAlternateColorCodes('&', "&0[&bHalloween&0]&f");
    private Logger logger;
    private PluginManager pm;

    public Halloween() {
        logger = getLogger();
        pm = Bukkit.getPluginManager();
    }

    @Override
    public void onEnable() {
        logger.info("Loading config...");
        // This must come first, because the Config constructor fills the static fields and
        // instance that the commands, the handlers and the update-check test below all read.
        registerConfig();
        logger.info("Config loaded!");
        logger.info("Registering commands...");
        registerCommands();
        logger.info("Commands loaded!");
        logger.info("Registering Events");
        registerEvents();
        logger.info("Events loaded!");
        if(Config.isUpdateCheckerEnabled()) {
            logger.info("Checking for update...");
            updateChecker();
        }
        Bukkit.getLogger().info("Halloween has been enabled");
        removeEntities();
    }

    @Override
    public void onDisable() {
        logger.info("Halloween has been disabled!");
    }

    //RegisterEvents
    private void registerEvents() {
        ScareHandler scareHandler = new ScareHandler(this);
        pm.registerEvents(scareHandler,this);
        pm.registerEvents(new PlayerJoin(this),this);
        scareHandler.scarePlayers();
    }

    // Register the config
    private void registerConfig() {
        new Config(this);
    }

    //Register the commands
    private void registerCommands() {
        // getCommand returns null for a name not declared in plugin.yml, so both names must be
        // listed there.
        getCommand("scareplayers").setExecutor(new ToggleScarePlayers());
        getCommand("scareworld").setExecutor(new WorldCommand());
    }

    // Updatechecker
    private void updateChecker() {
        // The checker object is not kept. Its outcome is read back through the static getResult,
        // which PlayerJoin also reads on each join.
        new UpdateChecker(this,13536,false);
        UpdateChecker.UpdateResult result;
        result = UpdateChecker.getResult();
        switch (result) {
            case FAIL_SPIGOT:
                System.out.println("Something went wrong");
                break;
            case NO_UPDATE:
                logger.info("Up to date");
                break;
            case UPDATE_AVAILABLE:
                logger.info("There is an update available");
                break;
        }
    }

    //Remove the scared entities
    private void removeEntities() {
        // Runs once, 1200 ticks (about a minute) after enabling. It removes every entity in every
        // loaded world whose custom name equals the configured scare name, including any mob a
        // player renamed to match.
        syncDelayedTask(() -> {
            for(World world: Bukkit.getServer().getWorlds()) {
                List<Entity> entities = world.getEntities();
                for(Entity entity:entities) {
                    if(entity.getCustomName() != null && entity.getCustomName().equals(Config.getCustomNameScareMobs())) {
                        entity.remove();
                    }
                }
            }
        },1200);
    }

    /**
     * Runs the task once on the main server thread after the given number of ticks. ScareHandler
     * uses it to kill its mobs and to trim its list.
     */
    public void syncDelayedTask(Runnable runnable, long amountOfTicks) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(this,runnable, amountOfTicks);
    }

    //Getters and setters
    public static String getPrefix() {
        return prefix;
    }
}
