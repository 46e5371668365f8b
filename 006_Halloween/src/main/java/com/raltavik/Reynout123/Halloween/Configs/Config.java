package com.raltavik.Reynout123.Halloween.Configs;

import com.raltavik.Reynout123.Halloween.Halloween;
import com.raltavik.Reynout123.ConfigHandler.ConfigHandler;

import java.util.List;

/**
 * Settings live in static fields so any class can read them without a reference. The static
 * mutators save through the instance recorded by the constructor, so they must not be called
 * before a Config has been constructed.
 */
public class Config extends ConfigHandler {
    private static List<String> enabledWorlds;
    private static String noScarePermission;
    private static String manageWorldPermission;
    private static String toggleScarePlayersPermission;
    private static boolean scarePlayersEnabled;
    private static String customNameScareMobs;
    private static boolean updateCheckerEnabled;

    private static Config instance;

    public Config(Halloween plugin) {
        super(plugin,"config.yml");
        // The most recently constructed Config becomes the one that the mutators save through.
        instance = this;
        loadConfig();
    }

    /**
     * Save config
     */
    private void saveConfig() {
        // Only these two keys are written back. Every other key keeps the value it was loaded
        // with.
        getConfig().set("ScarePlayersEnabled",scarePlayersEnabled);
        getConfig().set("EnabledScareWorlds",enabledWorlds);
        saveConfigToDisk();
    }

    /**
     * Load config
     */
    private void loadConfig() {
        // Bukkit returns an empty list when the key is missing, so a missing key means no world is
        // enabled.
        enabledWorlds = getConfig().getStringList("EnabledScareWorlds");
        noScarePermission = getConfig().getString("NoScarePermission");
        // Missing booleans read as false, so scaring and update notices default to off.
        scarePlayersEnabled = getConfig().getBoolean("ScarePlayersEnabled");
        manageWorldPermission = getConfig().getString("WorldManagePermission");
        toggleScarePlayersPermission = getConfig().getString("ToggleScarePlayerPermission");
        updateCheckerEnabled = getConfig().getBoolean("UpdateChecker");
        // The fallback name keeps the custom-name comparisons from ever matching against null.
        if(getConfig().getString("CustomNameScareMobs") == null) customNameScareMobs = "Trick or treat";
        else customNameScareMobs = getConfig().getString("CustomNameScareMobs");
    }

    /**
     * Get the enabled worlds
     * @return the enabled worlds for scaring
     */
    public static List<String> getEnabledWorlds() { return enabledWorlds; }

    /**
     * Get the permission for opt out
     * @return The permission for optout
     */
    public static String getNoScarePermission() { return noScarePermission; }

    /**
     * Get if scaring is enabled
     * @return If scaring is enabled
     */
    public static boolean isScarePlayersEnabled() { return scarePlayersEnabled; }

    /**
     * Disable the scaring and save to config
     */
    public static void disableScarePlayers() {
        scarePlayersEnabled = false;
        getInstance().saveConfig();
    }

    /**
     * Enable the scaring and save to config
     */
    public static void enableScarePlayers() {
        scarePlayersEnabled = true;
        getInstance().saveConfig();
    }

    /**
     * Add a world to the list and save to config
     * @param world name of the world
     */
    public static void addEnabledWorld(String world) {
        // This mutates the same list that getEnabledWorlds() returns, so every holder of that list
        // sees the change at once.
        enabledWorlds.add(world);
        getInstance().saveConfig();
    }

    /**
     * Remove a world from the list and save to config
     * @param world name of the world
     */
    public static void removeEnabledWorld(String world) {
        // Removes only the first equal entry.
        enabledWorlds.remove(world);
        getInstance().saveConfig();
    }

    /**
     * Get the permission name for worldmanagement
     * @return the permission for world management
     */
    public static String getManageWorldPermission() {
        return manageWorldPermission;
    }

    /**
     * Check if the updatechecker is enabled
     * @return if updatechecking is enabled
     */
    public static boolean isUpdateCheckerEnabled() { return updateCheckerEnabled; }

    public static String getCustomNameScareMobs() {
        return customNameScareMobs;
    }

    public static String getToggleScarePlayersPermission() {
        return toggleScarePlayersPermission;
    }

    /**
     * Gets the instance
     * @return the instance
     */
    private static Config getInstance() {
        return instance;
    }
}
