/*
 * Enables ColorSwitcher: it first loads config.yml and the message file into static settings, then
 * binds /paint and /paintbrush to the executors that read them.
 */
package com.raltavik.Reynout123.ColorSwitcher;

import com.raltavik.Reynout123.ColorSwitcher.Commands.PaintBrush;
import com.raltavik.Reynout123.ColorSwitcher.Commands.Painter;
import com.raltavik.Reynout123.ColorSwitcher.Configs.Config;
import com.raltavik.Reynout123.ColorSwitcher.Configs.MessageConfig;

import org.bukkit.plugin.java.JavaPlugin;

public class ColorSwitcher extends JavaPlugin {

	@Override
	public void onEnable() {
		// The configs fill the static fields that the commands read.
		new Config(this);
		new MessageConfig(this);
		// Painter receives the plugin, while PaintBrush is built without it.
		getCommand("paint").setExecutor(new Painter(this));
		getCommand("paintbrush").setExecutor(new PaintBrush());
	}
}
