package com.raltavik.Reynout123.Halloween.Handlers;

import com.raltavik.Reynout123.Halloween.Halloween;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigHandler {
	private Halloween plugin;
	private FileConfiguration config;
	private String fileName;
	/**
	 * False when the file could not be loaded; saveConfigToDisk then leaves the file as it is.
	 */
	private boolean loaded = false;

	protected ConfigHandler(Halloween plugin, String fileName) {
		this.plugin = plugin;
		this.fileName = fileName;
		// The default file is written before loading so that the first load finds a file.
		saveDefaultConfig();
		loadConfigFromDisk();
	}
	
	private void loadConfigFromDisk() {
		File configFile = getFile();
		config = new YamlConfiguration();
		try {
			// On failure the trace is printed and the config stays empty, so every key reads as
			// its default, and the file is never saved over.
			config.load(configFile);
			loaded = true;
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void saveDefaultConfig() {
		File configFile = getFile();
		if(!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			String[] array = fileName.split("/");
			// The bundled resource is found by file name alone, e.g. "data/config.yml" uses
			// "config.yml".
			copy(plugin.getResource(array[array.length - 1]), configFile);
		}
	}
	
	public void saveConfigToDisk() {
		System.out.println(fileName);
		File configFile = getFile();
		if(!loaded) {
			System.out.println("The config " + fileName + " could not be loaded, so it is not saved");
			return;
		}
		try {
			// Failures are only printed, and callers are not told.
			config.save(configFile);
		}catch (Exception e) {
			System.out.println("An error has occured while saving the config " + fileName);
		}
	}
	
	private void copy(InputStream in, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) out.write(buf, 0, len);
			out.close();
			in.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private File getFile() {
		return new File(plugin.getDataFolder(), fileName);
	}
	
	public FileConfiguration getConfig() {
		return config;
	}
}
