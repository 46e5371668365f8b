// Stand-in for the Bukkit API (no registry here serves it): a plug-in's own class loader. It finds
// the plug-in's classes in its jar or folder first, then in the plug-ins that its depend and
// softdepend name, and the server's (org.bukkit, java) through its parent.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;

public class PluginClassLoader extends URLClassLoader {

    private final Server server;
    private final PluginManager manager;
    private final PluginDescriptionFile description;

    public PluginClassLoader(File file, Server server, PluginManager manager) throws IOException {
        super(new URL[] {file.toURI().toURL()}, PluginClassLoader.class.getClassLoader());
        this.server = server;
        this.manager = manager;
        URL pluginYml = findResource("plugin.yml");
        if (pluginYml == null) {
            throw new IOException(file + " has no plugin.yml");
        }
        description = new PluginDescriptionFile(pluginYml.openStream());
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.startsWith("java.") && !name.startsWith("org.bukkit.")) {
            Class<?> found = findOwnClass(name);
            for (int i = 0; found == null && i < description.getDepend().size(); i++) {
                PluginClassLoader other = manager.getLoader(description.getDepend().get(i));
                found = other == null ? null : other.findOwnClass(name);
            }
            if (found != null) {
                return found;
            }
        }
        return super.loadClass(name, resolve);
    }

    private Class<?> findOwnClass(String name) {
        synchronized (getClassLoadingLock(name)) {
            Class<?> found = findLoadedClass(name);
            try {
                return found != null ? found : findClass(name);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }
}
