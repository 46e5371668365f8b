// Stand-in for the Bukkit API (no registry here serves it): loads, enables and disables the
// plug-ins and passes events to their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

/**
 * A concrete class here, while Bukkit's PluginManager is an interface; getLoader and getDataFolder
 * exist only in this stub.
 */
public class PluginManager {

    private final Server server;
    private final File pluginsFolder;
    private final Map<String, PluginClassLoader> loaders = new LinkedHashMap<>();
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<JavaPlugin> enabled = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    public PluginManager(Server server, File pluginsFolder) {
        this.server = server;
        this.pluginsFolder = pluginsFolder;
    }

    /**
     * Each file is a plug-in jar or classes folder with a plugin.yml. All are loaded, then their
     * main classes are made.
     */
    public void loadPlugins(File... files) throws Exception {
        List<PluginClassLoader> loaded = new ArrayList<>();
        for (File file : files) {
            PluginClassLoader loader = new PluginClassLoader(file, server, this);
            loaders.put(loader.getDescription().getName(), loader);
            loaded.add(loader);
        }
        for (PluginClassLoader loader : loaded) {
            JavaPlugin plugin = (JavaPlugin) Class.forName(loader.getDescription().getMain(), true, loader).newInstance();
            plugins.put(plugin.getName(), plugin);
        }
    }

    public PluginClassLoader getLoader(String name) {
        return loaders.get(name);
    }

    public File getDataFolder(String name) {
        return new File(pluginsFolder, name);
    }

    /**
     * A plug-in is enabled after the loaded plug-ins that its depend and softdepend name.
     */
    public void enablePlugins() {
        // Depend and softdepend both only set the enabling order here, and a depend that names no
        // loaded plug-in is ignored, where Bukkit does not load the dependent plug-in.
        List<JavaPlugin> waiting = new ArrayList<>(plugins.values());
        while (!waiting.isEmpty()) {
            JavaPlugin next = waiting.get(0);
            for (JavaPlugin plugin : waiting) {
                if (Collections.disjoint(plugin.getDescription().getDepend(), names(waiting))) {
                    next = plugin;
                    break;
                }
            }
            waiting.remove(next);
            next.getLogger().info("Enabling " + next.getName() + " v" + next.getDescription().getVersion());
            try {
                next.onEnable();
                enabled.add(next);
            } catch (Throwable t) {
                server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + next.getName(), t);
            }
        }
    }

    private static List<String> names(List<JavaPlugin> list) {
        List<String> names = new ArrayList<>();
        for (JavaPlugin plugin : list) {
            names.add(plugin.getName());
        }
        return names;
    }

    /**
     * Disables the enabled plug-ins in reverse order.
     */
    public void disablePlugins() {
        // A disabled plug-in's listeners and tasks stay here, unlike Bukkit, which unregisters its
        // listeners and cancels its tasks.
        for (int i = enabled.size() - 1; i >= 0; i--) {
            JavaPlugin plugin = enabled.remove(i);
            plugin.getLogger().info("Disabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
            try {
                plugin.onDisable();
            } catch (Throwable t) {
                server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), t);
            }
        }
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods count, and priority and ignoreCancelled go unread, so handlers run
        // in registration order, unlike Bukkit.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    /**
     * Calls, in registration order, each handler whose parameter is the event's own class. A
     * handler's exception is logged and the others still run.
     */
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method.getParameterTypes()[0] == event.getClass()) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getName(), cause);
                }
            }
        }
    }

    private static class Handler {

        private final Plugin plugin;
        private final Listener listener;
        private final Method method;

        Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }
    }
}
