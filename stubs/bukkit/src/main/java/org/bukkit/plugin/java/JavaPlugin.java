// Stand-in for the Bukkit API (no registry here serves it): the base of a plug-in's main class. Its
// server, logger, description, data folder, resources and commands already work while the
// plug-in's own fields are initialised.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private final PluginClassLoader loader;
    private final Logger logger;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public JavaPlugin() {
        loader = (PluginClassLoader) getClass().getClassLoader();
        logger = getServer().createLogger("[" + getName() + "] ");
        for (String command : getDescription().getCommands()) {
            commands.put(command.toLowerCase(), new PluginCommand());
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return getDescription().getName();
    }

    public Server getServer() {
        return loader.getServer();
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginDescriptionFile getDescription() {
        return loader.getDescription();
    }

    public File getDataFolder() {
        return getServer().getPluginManager().getDataFolder(getName());
    }

    /**
     * A file from the plug-in's own jar or folder, or null.
     */
    public InputStream getResource(String filename) {
        URL url = loader.findResource(filename);
        try {
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Null unless plugin.yml declares the command.
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }
}
