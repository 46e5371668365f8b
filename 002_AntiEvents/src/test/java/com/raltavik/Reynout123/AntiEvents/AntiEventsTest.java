/*
 * Checks the AntiEvents plugin by running it on a new server with DRC-API, optionally the
 * WorldGuard classes reading REGIONS, and a chosen config.yml. It then fires Bukkit events through
 * the plugin manager and reads whether they end cancelled. start writes every file before the
 * server is built, because the plugins read them while enabling. section builds one config block,
 * and at places a joined player. Together the tests pin down when a handler cancels: its key is
 * enabled, the player holds no bypass, and both the world and the region are listed, or the list
 * says All.
 */
package com.raltavik.Reynout123.AntiEvents;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEditBookEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupArrowEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.UpdateEndpoint;

class AntiEventsTest {

    /**
     * Two worlds each have a __global__ region of priority 0. In world, spawn covers x and z from
     * -5 to 5 with priority 10, and low covers 40 to 60 with priority -1. For example (20,20) lies
     * only in __global__, and (50,50) lies in low.
     */
    private static final String REGIONS = "world:\n  __global__: {priority: 0}\n  spawn: {priority: 10, min: [-5, 0, -5], max: [5, 255, 5]}\n"
            + "  low: {priority: -1, min: [40, 0, 40], max: [60, 255, 60]}\nworld2:\n  __global__: {priority: 0}\n";

    @TempDir
    File root;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    /**
     * Starts DRC-API, the WorldGuard stand-in with REGIONS and AntiEvents with the given
     * config.yml (the bundled one when null).
     */
    private void start(String config, boolean worldGuard) throws Exception {
        // 54252 is the only id the endpoint knows; its answer 1.0 is what the first test reads as
        // up to date.
        HttpServer endpoint = UpdateEndpoint.start(0, Collections.singletonMap("54252", "1.0"));
        System.setProperty("updatechecker.host", "http://127.0.0.1:" + endpoint.getAddress().getPort());
        // Turning DRC-API's own check off leaves only AntiEvents' update output in the log.
        write("plugins/DRC-API/config.yml", "updatechecker: false\n");
        write("plugins/WorldGuard/regions.yml", REGIONS);
        // With a null config nothing is written, so AntiEvents copies its bundled config.yml on
        // enable.
        if (config != null) {
            write("plugins/AntiEvents/config.yml", config);
        }
        server = new Server(root, new PrintStream(out, true));
        if (worldGuard) {
            // DRC-API is loaded first, ahead of AntiEvents; the other branch loads the same two
            // without the WorldGuard directory.
            server.getPluginManager().loadPlugins(new File("../001_Reynout123/target/classes"), new File("../stubs/worldguard/target/classes"), new File("target/classes"));
        } else {
            server.getPluginManager().loadPlugins(new File("../001_Reynout123/target/classes"), new File("target/classes"));
        }
        server.getPluginManager().enablePlugins();
        endpoint.stop(0);
    }

    private void write(String path, String text) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    /**
     * For example section("Anti_Chat", "bypass", "All", "All") gives an Anti_Chat block with
     * Enabled true, ByPassPermission bypass and both lists set to [All].
     */
    private static String section(String key, String bypass, String worlds, String regions) {
        return key + ":\n  Enabled: true\n  ByPassPermission: " + bypass + "\n  Disabled_Worlds: [" + worlds + "]\n  Disabled_Regions: [" + regions + "]\n";
    }

    /**
     * Calls the event, cancelled beforehand when preCancelled, and tells whether it ends cancelled.
     */
    private boolean cancelled(Event event, boolean preCancelled) {
        // Setting the flag first lets a test check that a handler never un-cancels an event that
        // arrived cancelled.
        event.setCancelled(preCancelled);
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    private Player at(String name, String world, int x, int z) {
        Player player = server.join(name);
        // The height stays at 64, so x and z alone choose the region, because every region in
        // REGIONS spans y 0 to 255.
        player.teleport(new Location(server.getWorld(world), x, 64, z));
        return player;
    }

    @Test
    void enableWritesTheConfigRegistersTheListenersAndChecksForUpdates() throws Exception {
        start(null, false);
        // The copied file must equal the bundled config.yml in target/classes byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("target/classes/config.yml").toPath()), Files.readAllBytes(new File(root, "plugins/AntiEvents/config.yml").toPath()));
        assertTrue(out.toString().contains("Everything is up to date!"));
        assertTrue(out.toString().contains("Please download World Edit and World Guard!"));
        Player alex = server.join("Alex");
        // With the bundled config, neither event is cancelled for a plain player.
        assertFalse(cancelled(new BlockBreakEvent(alex), false));
        assertFalse(cancelled(new PlayerFishEvent(alex), false));
        // Disabling runs AntiEvents' shutdown, which prints the disabled line checked next.
        server.getPluginManager().disablePlugins();
        assertTrue(out.toString().contains("Anti Events is disabled!"));

        out.reset();
        // UpdateChecker false in AntiEvents' own config stops its check, so no up-to-date line
        // appears.
        start("UpdateChecker: false\n", true);
        assertFalse(out.toString().contains("up to date"));
        assertTrue(out.toString().contains("Please download World Edit and World Guard!"));
    }

    @Test
    void everyHandlerReachesItsOwnKey() throws Exception {
        // LinkedHashMap keeps insertion order, so players join and checks run in a fixed order;
        // each key must match the config key its handler reads, spelled exactly as it is here.
        Map<String, Function<Player, Event>> events = new LinkedHashMap<>();
        events.put("Anti_Fly", PlayerToggleFlightEvent::new);
        events.put("Anti_Interaction", player -> new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, null, null));
        events.put("Anti_Chat", player -> new AsyncPlayerChatEvent(player, "hi"));
        events.put("Anti_Bed_Enter", PlayerBedEnterEvent::new);
        events.put("Anti_Bucket_Emtpy", PlayerBucketEmptyEvent::new);
        events.put("Anti_Bucket_Fill", PlayerBucketFillEvent::new);
        events.put("Anti_Command", player -> new PlayerCommandPreprocessEvent(player, "/spawn"));
        events.put("Anti_Book_Edit", PlayerEditBookEvent::new);
        events.put("Anti_Fish", PlayerFishEvent::new);
        events.put("Anti_Gamemode_Change", PlayerGameModeChangeEvent::new);
        events.put("Anti_Interact_Entity", PlayerInteractEntityEvent::new);
        events.put("Anti_Item_Consumation", PlayerItemConsumeEvent::new);
        events.put("Anti_Kick", PlayerKickEvent::new);
        events.put("Anti_Arrow_Pickup", PlayerPickupArrowEvent::new);
        events.put("Anti_Portal", player -> new PlayerPortalEvent(player, player.getLocation()));
        events.put("Anti_Shear", PlayerShearEntityEvent::new);
        events.put("Anti_Teleport", player -> new PlayerTeleportEvent(player, player.getLocation()));
        events.put("Anti_Block_Break", BlockBreakEvent::new);
        // Every section lists world, spawn and its own bypass node, and Alex, left where he
        // joined, is expected to be cancelled for every event.
        StringBuilder config = new StringBuilder("UpdateChecker: false\n");
        for (String key : events.keySet()) {
            config.append(section(key, "bypass." + key, "world", "spawn"));
        }
        start(config.toString(), true);
        Player alex = server.join("Alex");
        for (Map.Entry<String, Function<Player, Event>> entry : events.entrySet()) {
            // The name is the key without underscores, such as ByAntiFly, so each player is new
            // and holds only that key's bypass.
            Player bypassing = server.join("By" + entry.getKey().replace("_", ""));
            bypassing.addPermission("bypass." + entry.getKey());
            // Three checks per key: cancelled for Alex, left alone for the holder of that key's
            // bypass, and still cancelled when it came in cancelled.
            assertTrue(cancelled(entry.getValue().apply(alex), false), entry.getKey());
            assertFalse(cancelled(entry.getValue().apply(bypassing), false), entry.getKey());
            assertTrue(cancelled(entry.getValue().apply(bypassing), true), entry.getKey());
        }
    }

    @Test
    void cancelledOnlyWhenEnabledNotBypassedAndInADisabledRegionAndWorld() throws Exception {
        // Block_Break is limited to world and spawn, Chat applies to All worlds and All regions,
        // and Bed_Enter to world with All regions.
        start("UpdateChecker: false\n" + section("Anti_Block_Break", "bypass", "world", "spawn")
                + section("Anti_Chat", "bypass", "All", "All") + section("Anti_Bed_Enter", "bypass", "world", "All"), true);
        Player alex = server.join("Alex");
        assertTrue(cancelled(new BlockBreakEvent(alex), false));
        // Fish has no section here, so it is never cancelled.
        assertFalse(cancelled(new PlayerFishEvent(alex), false));

        server.getOperators().add("Op");
        // Each player passes the bypass check in a different way: as an operator (with the
        // unrelated node "none"), through "*", through "extrautil.*", or through the configured
        // node.
        for (String[] bypass : new String[][] {{"Op", "none"}, {"Star", "*"}, {"Util", "extrautil.*"}, {"Holder", "bypass"}}) {
            Player player = server.join(bypass[0]);
            player.addPermission(bypass[1]);
            assertFalse(cancelled(new BlockBreakEvent(player), false), bypass[0]);
        }

        // At (20,20) only __global__ applies, which is not in the list, so the break goes through.
        assertFalse(cancelled(new BlockBreakEvent(at("Global", "world", 20, 20)), false));
        Player low = at("Low", "world", 50, 50);
        // At (50,50) the region is low, not spawn, so the break goes through, while chat with All
        // regions is cancelled.
        assertFalse(cancelled(new BlockBreakEvent(low), false));
        assertTrue(cancelled(new AsyncPlayerChatEvent(low, "hi"), false));
        // Even with All in both lists, chat in the nether world, which REGIONS does not list, is
        // not cancelled.
        assertFalse(cancelled(new AsyncPlayerChatEvent(at("Nether", "nether", 0, 0), "hi"), false));
        // world2 is not in Bed_Enter's world list, so the bed entry goes through there but not for
        // Low in world.
        assertFalse(cancelled(new PlayerBedEnterEvent(at("Other", "world2", 0, 0)), false));
        assertTrue(cancelled(new PlayerBedEnterEvent(low), false));
    }

    @Test
    void disabledCommandsAreCancelledForEveryone() throws Exception {
        // The section has only Disabled_Commands and no Enabled key, and the list still applies to
        // an operator.
        start("UpdateChecker: false\nAnti_Command:\n  Disabled_Commands: [/home]\n", true);
        server.getOperators().add("Alex");
        Player alex = server.join("Alex");
        // No Unknown command in the output shows the chat command was stopped before it was
        // dispatched.
        alex.chat("/home");
        assertFalse(out.toString().contains("Unknown command"));
        assertTrue(cancelled(new PlayerCommandPreprocessEvent(alex, "/home"), false));
        // Only the exact message matches, so "/home base" goes through.
        assertFalse(cancelled(new PlayerCommandPreprocessEvent(alex, "/home base"), false));
    }

    @Test
    void entryIntoADisabledRegionIsCancelled() throws Exception {
        start("UpdateChecker: false\nAnti_Entry:\n  Disabled_Regions: [spawn]\n", true);
        Player alex = at("Alex", "world", 20, 20);
        // Moving from (20,20) to (1,1) enters spawn and is cancelled, while a move to (30,1) stays
        // outside every listed region.
        assertTrue(cancelled(new PlayerMoveEvent(alex, new Location(server.getWorld("world"), 1, 64, 1)), false));
        assertFalse(cancelled(new PlayerMoveEvent(alex, new Location(server.getWorld("world"), 30, 64, 1)), false));
    }
}
