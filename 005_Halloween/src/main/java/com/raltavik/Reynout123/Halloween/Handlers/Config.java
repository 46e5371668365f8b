/*
 * Caches the plugin's scare settings in static fields and exposes them through static getters, so
 * other code needs no reference to an instance. The fields are read once from the YAML file when
 * the Config instance is built. The constructor must run before any getter or mutator: it loads
 * the file through ConfigHandler, fills the fields, then creates the MainHandler used for messages
 * and colour translation, and records the instance. Toggling the scare feature or editing the
 * world and region lists changes the static value and immediately writes just those three keys
 * back to disk.
 */
package com.raltavik.Reynout123.Halloween.Handlers;

import com.raltavik.Reynout123.Halloween.Halloween;

import java.util.List;

import org.bukkit.entity.Player;

public class Config extends ConfigHandler {

    private static boolean update_checker;
    private static boolean scare_players_enabled;
    private static boolean world_guard_support;

    private static String custom_mob_name;
    private static String no_scare_permission;
    private static String world_manage_permission;
    private static String toggle_scare_permission;

    private static int scare_delay;
    private static List<String> scare_worlds;
    private static List<String> scare_regions;

    private static Config instance;
    private static MainHandler mh;

    /**
     * The superclass first copies the bundled default file if none exists and then loads it, so
     * loadConfig reads a populated configuration. mh and instance are assigned only afterwards, so
     * getCustom_mob_name, toggleScarePlayers and the list mutators depend on this constructor
     * having finished.
     */
    public Config(Halloween plugin, String fileName) {
        super(plugin, fileName);
        this.loadConfig();
        mh = new MainHandler(plugin);
        instance = this;
    }

    /**
     * Keys absent from the file fall back to the FileConfiguration defaults: false, 0, null for
     * strings, or an empty list.
     */
    private void loadConfig() {
        update_checker = getConfig().getBoolean("UpdateChecker");
        scare_players_enabled = getConfig().getBoolean("ScarePlayersEnabled");
        world_guard_support = getConfig().getBoolean("WorldGuardSupport");
        custom_mob_name = getConfig().getString("CustomMobName");
        no_scare_permission = getConfig().getString("Permission.NoScarePermission");
        world_manage_permission = getConfig().getString("Permission.WorldManagePermission");
        toggle_scare_permission = getConfig().getString("Permission.ToggleScarePlayerPermission");
        scare_delay = getConfig().getInt("ScareDelay");
        scare_worlds = getConfig().getStringList("EnabledScareWorlds");
        scare_regions = getConfig().getStringList("EnabledScareRegions");
    }

    public static boolean isUpdate_checker() {
        return update_checker;
    }

    public static boolean isScare_players_enabled() {
        return scare_players_enabled;
    }

    public static boolean isWorld_guard_support() {
        return world_guard_support;
    }

    /**
     * The name is colour-translated on every call, so an empty configured name comes back as the
     * literal text "null".
     */
    public static String getCustom_mob_name() {
        return mh.translate(custom_mob_name);
    }

    public static String getNo_scare_permission() {
        return no_scare_permission;
    }

    public static String getWorld_manage_permission() {
        return world_manage_permission;
    }

    public static String getToggle_scare_permission() {
        return toggle_scare_permission;
    }

    public static int getScare_delay() {
        return scare_delay;
    }

    public static List<String> getScare_worlds() {
        return scare_worlds;
    }

    public static List<String> getScare_regions() {
        return scare_regions;
    }

    /**
     * The message is sent before the flag flips, and the new value is persisted at once; if the
     * file failed to load, saveConfigToDisk skips writing, and the change lasts only in memory.
     */
    public static void toggleScarePlayers(Player player) {
        if (Config.scare_players_enabled) {
            mh.sendMessage(player, "&cDisabled Scare Players function");
            scare_players_enabled = false;
            getInstance().saveConfig();
        } else {
            mh.sendMessage(player, "&aEnabled Scare Player function");
            scare_players_enabled = true;
            getInstance().saveConfig();
        }
    }

    /**
     * Only these three keys are set; the other values loaded at start remain in the same
     * FileConfiguration, so they are written back unchanged.
     */
    private void saveConfig() {
        getConfig().set("ScarePlayersEnabled", scare_players_enabled);
        getConfig().set("EnabledScareWorlds", scare_worlds);
        getConfig().set("EnabledScareRegions", scare_regions);
        saveConfigToDisk();
    }

    public static Config getInstance() {
        return instance;
    }

    /**
     * List.add keeps duplicates, so adding a world twice stores it twice, and each
     * removeEnabledWorld call drops only one occurrence.
     */
    public static void addEnabledWorld(String world) {
        scare_worlds.add(world);
        getInstance().saveConfig();
    }

    public static void removeEnabledWorld(String world) {
        scare_worlds.remove(world);
        getInstance().saveConfig();
    }

    public static void addEnabledRegion(String region) {
        scare_regions.add(region);
        getInstance().saveConfig();
    }

    public static void removeEnabledRegion(String region) {
        scare_regions.remove(region);
        getInstance().saveConfig();
    }
}
