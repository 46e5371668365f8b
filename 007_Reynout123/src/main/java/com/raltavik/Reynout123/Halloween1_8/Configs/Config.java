/*
 * Reads the plugin's settings from config.yml into static fields and hands them out through static
 * getters, so other classes need no reference to this object. The constructor lets ConfigHandler
 * open the file, reads every key once, then records itself as the instance the static mutators
 * use. Those mutators change a value in memory and at once write back the three keys that can
 * change at runtime: the scare toggle, the world list and the region list.
 */
package com.raltavik.Reynout123.Halloween1_8.Configs;

import com.raltavik.Reynout123.Halloween1_8.Halloween;
import com.raltavik.Reynout123.ConfigHandler.ConfigHandler;

import java.util.List;

public class Config extends ConfigHandler {

    private static List<String> enabledWorlds;
    private static String noScarePermission;
    private static String manageWorldPermission;
    private static String toggleScarePlayersPermission;
    private static boolean scarePlayersEnabled;
    private static String customNameScareMobs;
    private static boolean updateCheckerEnabled;
    /**
     * Set only by the constructor, after loading; the static mutators save through it, so they
     * need a Config to have been built first, and building a second Config replaces it and reloads
     * every field.
     */
    private static Config instance;
    private static int scareDelay;
    private static boolean worldGuardSupport;
    private static List<String> enabledRegions;

    public Config(Halloween plugin) {
        super(plugin, "config.yml");
        loadConfig();
        instance = this;
    }

    /**
     * Writes back only the keys the mutators can change; the other settings are never written
     * here, and saveConfigToDisk persists the in-memory file.
     */
    private void saveConfig()  {
        getConfig().set("ScarePlayersEnabled", scarePlayersEnabled);
        getConfig().set("EnabledScareWorlds", enabledWorlds);
        getConfig().set("EnabledScareRegions", enabledRegions);
        saveConfigToDisk();
    }

    private void loadConfig() {
        enabledWorlds = getConfig().getStringList("EnabledScareWorlds");
        noScarePermission = getConfig().getString("NoScarePermission");
        scarePlayersEnabled = getConfig().getBoolean("ScarePlayersEnabled");
        manageWorldPermission = getConfig().getString("WorldManagePermission");
        toggleScarePlayersPermission = getConfig().getString("ToggleScarePlayerPermission");
        updateCheckerEnabled = getConfig().getBoolean("UpdateChecker");
        // A missing name falls back to a fixed text; ScareHandler both names its mobs with this
        // value and compares against it, so both sides use the same name.
        if (getConfig().getString("CustomNameScareMobs") == null) {
            customNameScareMobs = "Trick or treat";
        } else {
            customNameScareMobs = getConfig().getString("CustomNameScareMobs");
        }
        scareDelay = getConfig().getInt("ScareDelay");
        worldGuardSupport = getConfig().getBoolean("WorldGuardSupport");
        enabledRegions = getConfig().getStringList("EnabledScareRegions");
    }

    public static List<String> getEnabledWorlds() {
        return enabledWorlds;
    }

    public static String getNoScarePermission() {
        return noScarePermission;
    }

    public static boolean isScarePlayersEnabled() {
        return scarePlayersEnabled;
    }

    public static void disableScarePlayers() {
        scarePlayersEnabled = false;
        getInstance().saveConfig();
    }

    public static void enableScarePlayers() {
        scarePlayersEnabled = true;
        getInstance().saveConfig();
    }

    /**
     * The list does not check for duplicates, so adding a world twice stores it twice, and
     * removeEnabledWorld then drops only one copy.
     */
    public static void addEnabledWorld(String world) {
        enabledWorlds.add(world);
        getInstance().saveConfig();
    }

    public static void removeEnabledWorld(String world) {
        enabledWorlds.remove(world);
        getInstance().saveConfig();
    }

    public static void addEnabledRegion(String region) {
        enabledRegions.add(region);
        getInstance().saveConfig();
    }

    public static void removeEnabledRegion(String region) {
        enabledRegions.remove(region);
        getInstance().saveConfig();
    }

    public static String getManageWorldPermission() {
        return manageWorldPermission;
    }

    public static boolean isUpdateCheckerEnabled() {
        return updateCheckerEnabled;
    }

    public static String getCustomNameScareMobs() {
        return customNameScareMobs;
    }

    public static String getToggleScarePlayersPermission() {
        return toggleScarePlayersPermission;
    }

    private static Config getInstance() {
        return instance;
    }

    public static int getScareDelay() {
        return scareDelay;
    }

    public static List<String> getEnabledRegions() {
        return enabledRegions;
    }

    public static boolean isWorldGuardSupport() {
        return worldGuardSupport;
    }
}
