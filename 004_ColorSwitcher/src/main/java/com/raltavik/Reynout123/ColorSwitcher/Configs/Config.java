/*
 * Loads the plugin's permission node names and two on/off settings from config.yml into static
 * fields, so other classes can read them through static getters without holding an instance. The
 * values are whatever the most recently constructed Config loaded. Until one is constructed, the
 * strings are null and the flags are false.
 */
package com.raltavik.Reynout123.ColorSwitcher.Configs;

import com.raltavik.Reynout123.ColorSwitcher.ColorSwitcher;
import com.raltavik.Reynout123.ConfigHandler.ConfigHandler;

public class Config extends ConfigHandler {

	private static String permissionPainter;
	private static String permissionPaintrbrush;
	private static String permissionNoCost;
	private static boolean paintCostDye;
	private static boolean updateCheckerEnabled;

	public Config(ColorSwitcher plugin) {
		super(plugin, "config.yml");
		loadConfig();
	}

	/**
	 * Runs once from the constructor, after the base constructor has run, and overwrites every
	 * static field. A second Config instance would replace the values the first one loaded.
	 */
	private void loadConfig() {
		permissionPainter = getConfig().getString("PermissionPainter");
		permissionPaintrbrush = getConfig().getString("PermissionPaintbrush");
		permissionNoCost = getConfig().getString("PermissionFreePaint");
		paintCostDye = getConfig().getBoolean("PaintingCostDye");
		updateCheckerEnabled = getConfig().getBoolean("UpdateChecker");
	}

	public static String getPermissionPainter() {
		return permissionPainter;
	}

	public static String getPermissionPaintrbrush() {
		return permissionPaintrbrush;
	}

	public static String getPermissionNoCost() {
		return permissionNoCost;
	}

	public static boolean isUpdateCheckerEnabled() {
		return updateCheckerEnabled;
	}

	public static boolean isPaintCostDye() {
		return paintCostDye;
	}
}
