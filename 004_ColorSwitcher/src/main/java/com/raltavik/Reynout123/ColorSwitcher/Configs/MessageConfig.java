/*
 * Loads the player-facing chat messages from messages.yml and converts their '&' colour codes
 * once, at load time, into static fields. Each message getter returns the fixed coloured prefix
 * followed by the stored text. Callers such as the interact listener and PainterHandler therefore
 * send finished strings without any further formatting. The messages stay null until a
 * MessageConfig has been constructed.
 */
package com.raltavik.Reynout123.ColorSwitcher.Configs;

import com.raltavik.Reynout123.ColorSwitcher.ColorSwitcher;
import com.raltavik.Reynout123.ConfigHandler.ConfigHandler;

import org.bukkit.ChatColor;

public class MessageConfig extends ConfigHandler{
	
	/**
	 * Built when the class is initialised, so it is available before any instance exists, unlike
	 * the message fields.
	 */
	private static final	String prefix = alternateText("&0[&bColorSwitcher&0]");
	
	private static 			String noPermissionMessage;
	private static 			String noPlayerMessage;
	private static			String wrongFormatMessage;
	private static			String noPaintBlock;
	private static			String errorInColor;
	private static			String noColorgive;
	private static			String moreThen1Color;
	private static			String noDyeInInventory;
	private static 			String notEnoughDye;
	
	
	public MessageConfig(ColorSwitcher plugin) {
		super(plugin, "messages.yml");
		loadConfig();		
	}

	/**
	 * Each value passes through alternateText as it is read, so the getters only concatenate and
	 * do no conversion per call.
	 */
	private void loadConfig()
	{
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

	public static String getPrefix()
	{
		return prefix;
	}
	/**
	 * This getter and the ones after it prepend the prefix on every call, so the stored fields
	 * never include it themselves.
	 */
	public static	String getNoPermissionMessage()
	{
		return prefix + noPermissionMessage;
	}
	public static  String getNoPlayerMessage()
	{
		return prefix + noPlayerMessage;
	}
	public static	String getWrongFormatMessage()
	{
		return prefix + wrongFormatMessage;
	}
	public static 	String getNoPaintBlock()
	{
		return prefix + noPaintBlock;
	}
	public static  	String getErrorInColor()
	{
		return prefix + errorInColor;
	}
	public static   String getNoColorgive()
	{
		return prefix + noColorgive;
	}
	public static 	String getMoreThen1Color()
	{
		return prefix + moreThen1Color;
	}
	public static	String getNoDyeInInventory()
	{
		return prefix + noDyeInInventory;
	}
	public static String getNotEnoughDye()
	{
		return prefix + notEnoughDye;
	}
	/**
	 * Turns each '&' that is followed by a valid colour or format code into Bukkit's colour
	 * marker, so "&b" becomes an aqua colour code.
	 */
	public static String alternateText(String input)
	{
		return ChatColor.translateAlternateColorCodes('&', input);
	}
}
