/*
 * Loads the plugin's chat messages from messages.yml through ConfigHandler and keeps them, already
 * colored, in static fields so the command classes can read them without holding an instance. The
 * constructor is the only thing that fills those fields. Before it runs, every getter except
 * getPrefix returns null, and each new instance reloads and overwrites them.
 */
package com.raltavik.Reynout123.ColorSwitcher.Configs;

import com.raltavik.Reynout123.ColorSwitcher.ColorSwitcher;
import com.raltavik.Reynout123.ConfigHandler.ConfigHandler;

import org.bukkit.ChatColor;

public class MessageConfig extends ConfigHandler {

	/**
	 * The prefix is fixed when the class initialises and does not come from messages.yml. It ends
	 * with the black code, which matters for the messages that follow it (see alternateText).
	 */
	private static final String prefix = alternateText("&0[&bColorSwitcher&0]");

	private static String noPermissionMessage;
	private static String noPlayerMessage;
	private static String wrongFormatMessage;
	private static String noPaintBlock;
	private static String errorInColor;
	private static String noColorgive;
	private static String moreThen1Color;
	private static String noDyeInInventory;
	private static String notEnoughDye;

	public MessageConfig(ColorSwitcher plugin) {
		super(plugin, "messages.yml");
		loadConfig();
	}

	private void loadConfig() {
		// The YAML keys differ from the field names, e.g. NotAPlayerMessage feeds noPlayerMessage.
		// If getString yields null for a key, alternateText throws a NullPointerException and the
		// fields after it are not assigned.
		noPermissionMessage = alternateText(getConfig().getString("NoPermissionMessage"));
		noPlayerMessage = alternateText(getConfig().getString("NotAPlayerMessage"));
		wrongFormatMessage = alternateText(getConfig().getString("WrongFormatMessage"));
		noPaintBlock = alternateText(getConfig().getString("PaintBlockErrorMessage"));
		errorInColor = alternateText(getConfig().getString("MistakeInColorMessage"));
		noColorgive = alternateText(getConfig().getString("NoColorGivenMessage"));
		moreThen1Color = alternateText(getConfig().getString("Only1ColorMessage"));
		noDyeInInventory = alternateText(getConfig().getString("NoDyeInInventoryMessage"));
		notEnoughDye = alternateText(getConfig().getString("NotEnoughDyesMessage"));
	}

	public static String getPrefix() {
		return prefix;
	}

	public static String getNoPermissionMessage() {
		return noPermissionMessage;
	}

	public static String getNoPlayerMessage() {
		return noPlayerMessage;
	}

	public static String getWrongFormatMessage() {
		return wrongFormatMessage;
	}

	public static String getNoPaintBlock() {
		return noPaintBlock;
	}

	public static String getErrorInColor() {
		return errorInColor;
	}

	public static String getNoColorgive() {
		return noColorgive;
	}

	public static String getMoreThen1Color() {
		return moreThen1Color;
	}

	public static String getNoDyeInInventory() {
		return noDyeInInventory;
	}

	public static String getNotEnoughDye() {
		return notEnoughDye;
	}

	/**
	 * Text with no & gets a white prefix, so "Hello" shows white even after the black-ended
	 * prefix. Text containing & gets no white prefix, so in "Hi &cthere" the word "Hi" keeps the
	 * prefix's black and only "there" turns red.
	 */
	public static String alternateText(String input) {
		if (!input.contains("&")) {
			return ChatColor.WHITE + input;
		}
		return ChatColor.translateAlternateColorCodes('&', input);
	}
}
