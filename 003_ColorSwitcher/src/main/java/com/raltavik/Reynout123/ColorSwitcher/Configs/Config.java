/*
 * Loads config.yml through ConfigHandler, which copies the bundled default on first start, and
 * keeps three painter settings in static fields for the commands to read.
 */
package com.raltavik.Reynout123.ColorSwitcher.Configs;

import com.raltavik.Reynout123.ColorSwitcher.ColorSwitcher;
import com.raltavik.Reynout123.ConfigHandler.ConfigHandler;

/**
 * Reads the painter settings from config.yml into static fields.
 */
public class Config extends ConfigHandler {

	private static String permissionPainter;
	private static String permissionNoCost;
	private static boolean paintCostDye;

	public Config(ColorSwitcher plugin) {
		super(plugin, "config.yml");
		// Each new Config overwrites these statics, so the values from the latest enable are the
		// ones the commands see.
		permissionPainter = getConfig().getString("PermissionPainter");
		permissionNoCost = getConfig().getString("PermissionFreePaint");
		paintCostDye = getConfig().getBoolean("PaintingCostDye");
	}

	public static String getPermissionPainter() {
		return permissionPainter;
	}

	public static String getPermissionNoCost() {
		return permissionNoCost;
	}

	public static boolean isPaintCostDye() {
		return paintCostDye;
	}
}
