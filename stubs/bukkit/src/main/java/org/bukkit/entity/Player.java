// Stand-in for the Bukkit API (no registry here serves it): an online player. What reaches the
// player is printed as "[NAME] ...".
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;

public class Player extends LivingEntity implements CommandSender {

    private final Server server;
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(Server server, String name, Location location) {
        super(location);
        this.server = server;
        this.name = name;
    }

    public boolean isOp() {
        return server.getOperators().contains(name);
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    /**
     * An op has every node.
     */
    public boolean hasPermission(String node) {
        return isOp() || permissions.contains(node);
    }

    public boolean hasPermission(Permission permission) {
        return hasPermission(permission.getName());
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /**
     * Changes the game mode unless a handler of PlayerGameModeChangeEvent cancels it.
     */
    public void setGameMode(GameMode mode) {
        PlayerGameModeChangeEvent event = new PlayerGameModeChangeEvent(this);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            gameMode = mode;
        }
    }

    /**
     * Moves the player unless a handler of PlayerTeleportEvent cancels it.
     */
    public boolean teleport(Location to) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, to);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            location = to;
        }
        return !event.isCancelled();
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    /**
     * Text typed by the player: "/..." runs a command unless a handler of
     * PlayerCommandPreprocessEvent cancels it; other text is chat, shown unless cancelled.
     */
    public void chat(String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, text);
            server.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                server.dispatchCommand(this, text.substring(1));
            }
        } else {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, text);
            server.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                server.print("<" + name + "> " + text);
            }
        }
    }

    @Override
    public void sendMessage(String message) {
        show(message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("sound " + sound);
    }

    @Override
    protected void show(String what) {
        server.print("[" + name + "] " + what);
    }
}
