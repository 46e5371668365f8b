/*
 * Bukkit plugin entry point that, when enabled, runs an update check, binds the paint and
 * paintbrush command executors, creates the config objects and registers two event listeners,
 * logging each stage. onEnable runs these stages in that fixed order. The fields holding the
 * description, logger and plugin manager are filled when the plugin object is constructed.
 */
package com.raltavik.Reynout123.ColorSwitcher;

import com.raltavik.Reynout123.ColorSwitcher.Commands.PaintBrush;
import com.raltavik.Reynout123.ColorSwitcher.Commands.PaintCommand;
import com.raltavik.Reynout123.ColorSwitcher.Commands.Painter;
import com.raltavik.Reynout123.ColorSwitcher.Configs.Config;
import com.raltavik.Reynout123.ColorSwitcher.Configs.MessageConfig;
import com.raltavik.Reynout123.ColorSwitcher.Events.PlayerInteract;
import com.raltavik.Reynout123.ColorSwitcher.Events.PlayerJoin;
import com.raltavik.Reynout123.OtherHandlers.UpdateChecker;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ColorSwitcher extends JavaPlugin {
    private PluginDescriptionFile pluginDescriptionFile = this.getDescription();
    private Logger logger = this.getLogger();
    private String permissions;

    private PluginManager pm = this.getServer().getPluginManager();

    @Override
    public void onEnable() {

        // The update check runs before anything else is registered. Its outcome is read through
        // the static UpdateChecker.getResult(), not through the new instance.
        updateChecker();

        logger.info("Loading commands...");
        registerCommands();
        logger.info("Commands Loaded!");

        logger.info("Loading configs...");
        registerConfigs();
        logger.info("Configs loaded!");

        logger.info("Loading events...");
        registerEvents();
        logger.info("Events loaded!");

        logger.info(pluginDescriptionFile.getName() + " has been enabled (V." + pluginDescriptionFile.getVersion() + ")");

    }

    @Override
    public void onDisable() {

        logger.info(pluginDescriptionFile.getName() + " has been disabled (V." + pluginDescriptionFile.getVersion() + ")");

    }

    public String getPermissions() { return permissions; }

    /**
     * Only three results are reported. Any other result reaches the default branch and logs
     * nothing, and FAIL_SPIGOT is written to standard output rather than to the plugin logger.
     */
    private void updateChecker() {
        new UpdateChecker(this, 41461, false);
        UpdateChecker.UpdateResult result = UpdateChecker.getResult();
        switch (result) {
            case NO_UPDATE:
                logger.info("Up to date");
                break;
            case UPDATE_AVAILABLE:
                logger.info("There is an update available");
                break;
            case FAIL_SPIGOT:
                System.out.println("Something went wrong");
                break;
            default:
                break;
        }
    }

    /**
     * Config and MessageConfig are created after the command executors already exist; their values
     * are read later through static getters such as MessageConfig.getPrefix.
     */
    private void registerConfigs() {
        new Config(this);
        new MessageConfig(this);
    }

    /**
     * Both command names must be declared in the plugin's plugin.yml, because getCommand returns
     * null for an undeclared command and setExecutor would then throw.
     */
    private void registerCommands() {
        this.getCommand("paint").setExecutor(new Painter(this));
        this.getCommand("paintbrush").setExecutor(new PaintBrush());
        // Fills the paintable blocks that PlayerInteract asks PaintCommand for.
        new PaintCommand(this);
    }

    /**
     * Each listener is given this plugin and registered against it, so Bukkit drops both when the
     * plugin is disabled.
     */
    private void registerEvents() {
        pm.registerEvents(new PlayerInteract(this), this);
        pm.registerEvents(new PlayerJoin(this), this);
    }

}
