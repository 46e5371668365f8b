package com.raltavik.Reynout123.ConfigHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A yml file in the plugin's data folder. The bundled default is copied on the first start, so
 * edits made to the file survive restarts.
 */
public class ConfigHandler {

    private JavaPlugin plugin;
    private FileConfiguration config;
    private String fileName;
    /**
     * False when the file could not be loaded; saveConfigToDisk then leaves the file as it is.
     */
    private boolean loaded = false;

    protected ConfigHandler(JavaPlugin plugin, String fileName) {
        this.plugin = plugin;
        this.fileName = fileName;
        saveDefaultConfig();
        loadConfigFromDisk();
    }

    private void loadConfigFromDisk() {
        config = new YamlConfiguration();
        try {
            // On failure the config stays empty, so every key reads as its default, and the file
            // is never saved over.
            config.load(getFile());
            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveDefaultConfig() {
        File configFile = getFile();
        if (!configFile.exists()) {
            configFile.getParentFile().mkdirs();
            // The bundled resource is found by the last path segment alone.
            String[] array = fileName.split("/");
            copy(plugin.getResource(array[array.length - 1]), configFile);
        }
    }

    public void saveConfigToDisk() {
        if (!loaded) {
            System.out.println("The config " + fileName + " could not be loaded, so it is not saved");
            return;
        }
        try {
            config.save(getFile());
        } catch (Exception e) {
            System.out.println("An error has occured while saving the config " + fileName);
        }
    }

    private void copy(InputStream in, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
        } catch (Exception e) {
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
