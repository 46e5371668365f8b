// Stand-in for the Bukkit API (no registry here serves it): a small server that holds the worlds,
// the players and the plug-ins, prints what players would see and runs on ticks.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    /**
     * The Minecraft version comes from the system property standin.version, 1.12.2 when unset.
     */
    private final String version = "git-StandIn (MC: " + System.getProperty("standin.version", "1.12.2") + ")";
    private final PrintStream out;
    private final Logger logger;
    private final PluginManager pluginManager;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<String> operators = new HashSet<>();

    /**
     * Plug-in data goes under root/plugins/NAME/; everything shown goes to out.
     */
    public Server(File root, PrintStream out) {
        this.out = out;
        logger = createLogger("");
        pluginManager = new PluginManager(this, new File(root, "plugins"));
        getWorld("world");
        Bukkit.setServer(this);
    }

    public String getVersion() {
        return version;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Set<String> getOperators() {
        return operators;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    /**
     * A world that doesn't exist yet is made.
     */
    public World getWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    /**
     * A player who isn't online joins at 0, 64, 0 in "world".
     */
    public Player join(String name) {
        Player player = players.get(name);
        if (player == null) {
            player = new Player(this, name, new Location(getWorld("world"), 0, 64, 0));
            players.put(name, player);
            print(name + " joined the game");
            pluginManager.callEvent(new PlayerJoinEvent(player));
        }
        return player;
    }

    /**
     * Runs "label args" for the sender; the label is matched case-insensitively.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        String label = words[0].toLowerCase();
        for (Plugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = ((JavaPlugin) plugin).getCommand(label);
            if (command != null) {
                try {
                    return command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
                } catch (Throwable t) {
                    logger.log(Level.SEVERE, "Unhandled exception executing command '" + label + "' in plugin " + plugin.getName(), t);
                    return false;
                }
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick(logger);
        }
    }

    public void print(String line) {
        out.println(line);
    }

    /**
     * Log lines are printed as "[LEVEL] prefix message", followed by the stack trace of a thrown
     * exception.
     */
    public Logger createLogger(String prefix) {
        Logger created = Logger.getAnonymousLogger();
        created.setUseParentHandlers(false);
        created.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + prefix + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(out);
                }
            }

            @Override
            public void flush() {
                out.flush();
            }

            @Override
            public void close() {
            }
        });
        return created;
    }
}
