/*
 * Main plugin class: on enable it builds the configuration, registers the three scare commands and
 * the event listeners, and starts the scare cycle. It then checks for an update if that is
 * switched on, warns when neither WorldGuard nor WorldEdit is present, and schedules a one-off
 * cleanup of named scare mobs. The order matters because the commands read Config's static getters
 * and the update check reads a Config flag. The static prefix opens the chat messages of every
 * command class.
 */
package com.raltavik.Reynout123.Halloween1_8;

import com.raltavik.Reynout123.Halloween1_8.Commands.RegionCommand;
import com.raltavik.Reynout123.Halloween1_8.Commands.ToggleScarePlayers;
import com.raltavik.Reynout123.Halloween1_8.Commands.WorldCommand;
import com.raltavik.Reynout123.Halloween1_8.Configs.Config;
import com.raltavik.Reynout123.Halloween1_8.Events.PlayerJoin;
import com.raltavik.Reynout123.Halloween1_8.Handlers.ScareHandler;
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

    private Logger logger = getLogger();
    /**
     * Resolved when the plugin object is constructed, then used both to register listeners and to
     * look up WorldGuard and WorldEdit.
     */
    private PluginManager pm = Bukkit.getPluginManager();
    /**
     * The '&' codes become Minecraft colour codes once, when the class loads.
     */
    private static final String prefix = ChatColor.translateAlternateColorCodes('&',"&0[&bHalloween&0]&f");

    public void onEnable() {

        //Register configuration files
        logger.info("Loading config...");
        // Config must be built first, because the update check below reads
        // Config.isUpdateCheckerEnabled().
        registerConfig();
        logger.info("Config loaded!");

        //Register commands
        logger.info("Registering commands...");
        registerCommands();
        logger.info("Commands loaded!");

        //Register events
        logger.info("Registering Events");
        registerEvents();
        logger.info("Events loaded!");

        //Only check for updates when the update checker is enabled
        if (Config.isUpdateCheckerEnabled()) {
            logger.info("Checking for update...");
            updateChecker();
        }

        //Warn when neither WorldGuard nor WorldEdit is installed
        if (pm.getPlugin("WorldGuard") == null && pm.getPlugin("WorldEdit") == null) {
            logger.warning(prefix + ChatColor.RED + "Please download World Edit and World Guard if you " +
                    "need the WG support. Else ignore this error message.");
        }

        Bukkit.getLogger().info("Halloween has been enabled");

        // Scheduled last, so the one-minute delay counts from the end of enabling.
        removeEntities();
    }

    public void onDisable() {
        logger.info("Halloween has been disabled!");
    }

    private void registerEvents() {
        //Register events
        ScareHandler scareHandler = new ScareHandler(this);
        pm.registerEvents(scareHandler, this);
        pm.registerEvents(new PlayerJoin(this), this);

        //Start scaring players
        scareHandler.scarePlayers();
    }

    private void registerConfig() {
        //Just call the constructor to initialize the configurations
        new Config(this);
    }

    private void registerCommands() {
        //Register all commands.
        getCommand("scareplayers").setExecutor(new ToggleScarePlayers());
        getCommand("scareworld").setExecutor(new WorldCommand());
        getCommand("scareregion").setExecutor(new RegionCommand());
    }

    private void updateChecker() {
        new UpdateChecker(this, 48239, false);
        // The result is read from the static UpdateChecker.getResult() straight after
        // construction, not from the new instance.
        UpdateChecker.UpdateResult result = UpdateChecker.getResult();
        // Only three results are handled; any other value logs nothing.
        switch (result) {
            case NO_UPDATE:
                logger.info("Up to date");
                break;
            case FAIL_SPIGOT:
                // This case prints to standard output instead of the plugin logger.
                System.out.println("Something went wrong");
                break;
            case UPDATE_AVAILABLE:
                logger.info("There is an update available");
                break;
        }
    }

    private void removeEntities() {
        //After a minute, remove leftover mobs that carry the scare mob name
        syncDelayedTask(() -> {
            for (World world : Bukkit.getServer().getWorlds()) {
                List<Entity> entities = world.getEntities();
                for (Entity entity : entities) {
                    // Entities with no custom name are skipped before the comparison, and only an
                    // exact match with Config's scare-mob name is removed, so a mob named even
                    // slightly differently stays.
                    if (entity.getCustomName() != null && entity.getCustomName().equals(Config.getCustomNameScareMobs())) {
                        entity.remove();
                    }
                }
            }
        }, 20 *60 );
    }

    public void syncDelayedTask(Runnable runnable, long amountOfTicks) {
        // The task runs on the main server thread, so it may touch worlds and entities; the delay
        // is counted in ticks.
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, runnable, amountOfTicks);
    }

    public static String getPrefix() {
        return prefix;
    }
}
