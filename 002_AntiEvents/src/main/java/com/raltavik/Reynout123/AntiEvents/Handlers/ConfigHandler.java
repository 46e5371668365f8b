/*
 * Gives one YAML file in the plugin data folder a FileConfiguration. On construction it copies the
 * bundled resource into place if the file is missing, then parses the file. getConfig exposes the
 * parsed object, and saveConfigToDisk writes it back.
 */
package com.raltavik.Reynout123.AntiEvents.Handlers;

import com.raltavik.Reynout123.AntiEvents.AntiEvents;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigHandler {

    private AntiEvents plugin;
    private FileConfiguration config;
    private String fileName;

    protected ConfigHandler(AntiEvents plugin, String fileName) {
        this.plugin = plugin;
        this.fileName = fileName;
        // Copying the default first means a first run loads the bundled contents rather than an
        // absent file.
        saveDefaultConfig();
        loadConfigFromDisk();
    }

    private void loadConfigFromDisk() {
        File configFile = getFile();
        config = new YamlConfiguration();
        try {
            // On failure the error is printed and config stays empty, so lookups give false, null
            // or empty lists.
            config.load(configFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveDefaultConfig() {
        File configFile = getFile();
        if (!configFile.exists()) {
            configFile.getParentFile().mkdirs();
            // The resource is found by the last path segment, so "sub/config.yml" reads the
            // bundled "config.yml".
            String[] array = fileName.split("/");
            copy(plugin.getResource(array[array.length - 1]), configFile);
        }
    }

    public void saveConfigToDisk() {
        System.out.println(fileName);
        File configFile = getFile();
        try {
            config.save(configFile);
        } catch (Exception e) {
            System.out.println("An error has occured while saving the config " + fileName);
        }
    }

    private void copy(InputStream in, File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop.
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
