/*
 * Boots a test server in a temporary folder with the DRC-API library, the Halloween plugin and,
 * when asked, the WorldGuard classes, then checks the plugin through what it prints and what it
 * saves to config.yml. Each test calls start first. start writes the config files, answers the
 * update check from a local HTTP endpoint and enables the plugins. The helpers then share the out
 * buffer: each clears it before the action it measures and reads it right after. Scare rounds are
 * observed by advancing ticks, then matching per-player output lines and counting named entities
 * in "world".
 */
package com.raltavik.Reynout123.Halloween;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.UpdateEndpoint;

class HalloweenTest {

    /**
     * Regions for "world" only. spawn and arena cover the same box from -5 to 5 on x and z, so a
     * point inside it lies in both. There spawn, with priority 10, outranks arena with 5, and the
     * scareregion test expects spawn to be saved. A player at x 20 lies in neither region.
     */
    private static final String REGIONS = "world:\n  __global__: {priority: 0}\n  spawn: {priority: 10, min: [-5, 0, -5], max: [5, 255, 5]}\n"
            + "  arena: {priority: 5, min: [-5, 0, -5], max: [5, 255, 5]}\n";

    /**
     * JUnit supplies a fresh directory for each test, and it serves as the server root, so every
     * plugins/ path written by start lands inside it.
     */
    @TempDir
    File root;

    /**
     * Receives all server output, including the per-player lines such as "[Alex] sound" that the
     * scare checks match.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Replaced on every start call, so a test that starts again works only against the newest
     * server.
     */
    private Server server;

    /**
     * Builds a config.yml with scares on, mob name Boo, a 7 second delay and the permission nodes
     * noscare, manage and toggle. worlds is pasted raw into a YAML flow list, so "world, world3"
     * gives two entries. With ScareDelay 7 the tests expect rounds every 7 × 20 = 140 ticks.
     */
    private static String config(boolean worldGuardSupport, String worlds) {
        return "UpdateChecker: false\nScarePlayersEnabled: true\nWorldGuardSupport: " + worldGuardSupport + "\nCustomMobName: Boo\nScareDelay: 7\n"
                + "EnabledScareWorlds: [" + worlds + "]\nEnabledScareRegions: [spawn]\nPermission:\n  NoScarePermission: noscare\n"
                + "  WorldManagePermission: manage\n  ToggleScarePlayerPermission: toggle\n";
    }

    /**
     * Starts DRC-API, the WorldGuard stand-in when asked and Halloween with the given config.yml
     * (the bundled one when null); the update endpoint answers 2.0 for 13536.
     */
    private void start(String config, boolean worldGuard) throws Exception {
        // Port 0 lets the system choose a free port. That port is published through
        // updatechecker.host, which has to be set before the plugins are enabled.
        HttpServer endpoint = UpdateEndpoint.start(0, Collections.singletonMap("13536", "2.0"));
        System.setProperty("updatechecker.host", "http://127.0.0.1:" + endpoint.getAddress().getPort());
        // DRC-API's own config is written before the server exists, so the library finds it when
        // it loads.
        write("plugins/DRC-API/config.yml", "updatechecker: false\n");
        write("plugins/WorldGuard/regions.yml", REGIONS);
        // With a null config the plugin folder stays without config.yml, and the first test then
        // expects the bundled file to appear there unchanged.
        if (config != null) {
            write("plugins/Halloween/config.yml", config);
        }
        server = new Server(root, new PrintStream(out, true));
        // The list is mutable so the WorldGuard classes can be appended. Relative paths resolve
        // from the module folder the tests run in.
        List<File> plugins = new ArrayList<>(Arrays.asList(new File("../001_Reynout123/target/classes"), new File("target/classes")));
        if (worldGuard) {
            plugins.add(new File("../stubs/worldguard/target/classes"));
        }
        server.getPluginManager().loadPlugins(plugins.toArray(new File[0]));
        server.getPluginManager().enablePlugins();
        // The endpoint is stopped as soon as enabling returns, so any update answer the tests
        // expect has to be fetched during enable.
        endpoint.stop(0);
    }

    private void write(String path, String text) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    /**
     * out is cleared first, so the result holds only what this one chat line produced, such as a
     * command's reply.
     */
    private String said(Player player, String line) {
        out.reset();
        player.chat(line);
        return out.toString();
    }

    /**
     * Joins the player and moves them to height 64, z 0 at the given x; x 20 is outside the spawn
     * and arena box.
     */
    private Player at(String name, String world, int x) {
        Player player = server.join(name);
        player.teleport(new Location(server.getWorld(world), x, 64, 0));
        return player;
    }

    /**
     * Only entities in "world" that carry a custom name are counted, so unnamed mobs and other
     * worlds never count as scare mobs.
     */
    private List<Entity> mobs() {
        List<Entity> mobs = new ArrayList<>();
        for (Entity entity : server.getWorld("world").getEntities()) {
            if (entity.getCustomName() != null) {
                mobs.add(entity);
            }
        }
        return mobs;
    }

    /**
     * Runs the ticks and names the scares that reached the player, with a "mob" for each new
     * scare mob.
     */
    private List<String> scares(String name, int ticks) {
        // The named-mob count before ticking. Each named entity added during the ticks becomes one
        // "mob", but a mob that spawns and disappears inside the same span is not seen.
        int mobs = mobs().size();
        out.reset();
        server.tick(ticks);
        String shown = out.toString();
        List<String> scares = new ArrayList<>();
        // The sound scare counts only when both the sound line and the "effect BLINDNESS 40 1"
        // line appear for this player.
        if (shown.contains("[" + name + "] sound") && shown.contains("[" + name + "] effect BLINDNESS 40 1")) {
            scares.add("sound");
        }
        // Each pair links a scare name to the exact text it prints for the player, so a changed
        // damage or effect value would no longer be recognised.
        String[][] others = {{"hit", "damage 0.01"}, {"hunger", "effect HUNGER 20 1"}, {"nausea", "effect CONFUSION 10 1"}};
        for (String[] other : others) {
            if (shown.contains("[" + name + "] " + other[1])) {
                scares.add(other[0]);
            }
        }
        for (int i = mobs; i < mobs().size(); i++) {
            scares.add("mob");
        }
        return scares;
    }

    /**
     * Reads config.yml back from disk, so the assertion sees what the plugin saved. A missing key
     * yields an empty list.
     */
    private List<String> saved(String key) throws IOException {
        YamlConfiguration saved = new YamlConfiguration();
        saved.load(new File(root, "plugins/Halloween/config.yml"));
        return saved.getStringList(key);
    }

    @Test
    void enableWritesTheConfigSchedulesTheRoundsAndChecksForUpdates() throws Exception {
        start(null, false);
        assertArrayEquals(Files.readAllBytes(new File("target/classes/config.yml").toPath()), Files.readAllBytes(new File(root, "plugins/Halloween/config.yml").toPath()));
        assertTrue(out.toString().contains("There is an update available."));
        assertTrue(out.toString().contains("Please download World Edit and World Guard"));
        server.join("Alex");
        // 300 × 20 − 1 = 5999 quiet ticks followed by exactly one scare on tick 6000 fixes the
        // bundled config's first round at tick 6000.
        assertEquals(Collections.emptyList(), scares("Alex", 300 * 20 - 1));
        assertEquals(1, scares("Alex", 1).size());
        // Op becomes an operator before joining, and the join is expected to repeat the update
        // notice found during enable.
        server.getOperators().add("Op");
        out.reset();
        server.join("Op");
        assertTrue(out.toString().contains("An update is available."));

        out.reset();
        // start does not clear out, so it is reset here to keep the checks below to the second
        // server's enable output.
        start(config(false, "world").replace("ScarePlayersEnabled: true", "ScarePlayersEnabled: false"), true);
        assertFalse(out.toString().contains("update"));
        assertFalse(out.toString().contains("Please download"));
        server.join("Alex");
        assertEquals(Collections.emptyList(), scares("Alex", 20000));
    }

    @Test
    void eachRoundGivesOneOfFiveScaresToThoseNotExempt() throws Exception {
        start(config(false, "world2"), false);
        server.join("Alex");
        server.getOperators().add("Op");
        server.join("Op");
        server.join("Quiet").addPermission("noscare");
        assertEquals(Collections.emptyList(), scares("Alex", 139));
        HashSet<String> seen = new HashSet<>();
        // Fifty rounds, each with exactly one scare. The closing set check needs all five kinds to
        // have appeared.
        for (int round = 0; round < 50; round++) {
            List<String> scares = scares("Alex", round == 0 ? 1 : 80);
            assertEquals(1, scares.size(), scares.toString());
            assertFalse(out.toString().contains("[Op]") || out.toString().contains("[Quiet]"));
            seen.addAll(scares);
            // A mob from this round still exists after 59 ticks and is gone on tick 60. Those 60
            // ticks also count toward the 140-tick spacing.
            server.tick(59);
            assertEquals(scares.contains("mob") ? 1 : 0, mobs().size());
            server.tick(1);
            assertTrue(mobs().isEmpty());
        }
        assertEquals(new HashSet<>(Arrays.asList("sound", "mob", "hit", "hunger", "nausea")), seen);
    }

    @Test
    void withWorldGuardSupportOnlyTheEnabledRegionsOrWorldsAreScared() throws Exception {
        start(config(true, "world"), true);
        at("Bob", "world", 20);
        server.join("Alex");
        assertEquals(1, scares("Alex", 140).size());
        assertFalse(out.toString().contains("[Bob]"));

        start(config(true, "world"), false);
        at("Bob", "world2", 0);
        server.join("Alex");
        assertEquals(1, scares("Alex", 140).size());
        assertFalse(out.toString().contains("[Bob]"));

        start(config(true, "all"), false);
        at("Bob", "world2", 0);
        server.tick(140);
        // A mob scare prints no line for Bob, so an entity appearing in world2 is also accepted as
        // reaching him.
        assertTrue(out.toString().contains("[Bob]") || server.getWorld("world2").getEntities().size() == 1);
    }

    @Test
    void scareplayersTogglesAndSaves() throws Exception {
        start(config(false, "world"), false);
        out.reset();
        server.dispatchCommand(server.getConsoleSender(), "scareplayers");
        assertTrue(out.toString().contains("You have to be a player"));
        Player alex = server.join("Alex");
        assertTrue(said(alex, "/scareplayers").contains("You don't have permission"));
        alex.addPermission("toggle");
        assertTrue(said(alex, "/scareplayers").contains("Disabled Scare Players function"));
        assertTrue(new String(Files.readAllBytes(new File(root, "plugins/Halloween/config.yml").toPath())).contains("ScarePlayersEnabled: false"));
        assertEquals(Collections.emptyList(), scares("Alex", 140));
        assertTrue(said(alex, "/scareplayers").contains("Enabled Scare Player function"));
        assertTrue(new String(Files.readAllBytes(new File(root, "plugins/Halloween/config.yml").toPath())).contains("ScarePlayersEnabled: true"));
        assertEquals(1, scares("Alex", 140).size());

        // This config's flow list is never closed, so YAML cannot parse it. The test expects the
        // command to leave the file byte for byte as written.
        start("ScareDelay: 7\nEnabledScareWorlds: [world\n", false);
        server.getOperators().add("Alex");
        // Alex is an operator without the toggle node; only the file contents are checked, not the
        // reply.
        said(server.join("Alex"), "/scareplayers");
        assertEquals("ScareDelay: 7\nEnabledScareWorlds: [world\n", new String(Files.readAllBytes(new File(root, "plugins/Halloween/config.yml").toPath())));
    }

    @Test
    void scareworldAddsAndRemovesThePlayersWorld() throws Exception {
        start(config(false, "world2"), false);
        Player alex = server.join("Alex");
        assertTrue(said(alex, "/scareworld add").contains("You don't have permission"));
        alex.addPermission("manage");
        assertTrue(said(alex, "/scareworld").contains("wrong format"));
        assertTrue(said(alex, "/scareworld paint").contains("Use the right format"));
        assertTrue(said(alex, "/scareworld ADD").contains("World Added!"));
        assertEquals(Arrays.asList("world2", "world"), saved("EnabledScareWorlds"));
        assertTrue(said(alex, "/scareworld add").contains("This world is already in the list!"));
        assertTrue(said(alex, "/scareworld remove").contains("World removed!"));
        assertEquals(Arrays.asList("world2"), saved("EnabledScareWorlds"));
        assertTrue(said(alex, "/scareworld remove").contains("This world is not in the list!"));
    }

    @Test
    void scareregionAddsAndRemovesTheHighestPriorityRegion() throws Exception {
        start(config(true, "world").replace("[spawn]", "[]"), true);
        Player alex = server.join("Alex");
        alex.addPermission("manage");
        assertTrue(said(alex, "/scareregion add").contains("Region added!"));
        assertEquals(Arrays.asList("spawn"), saved("EnabledScareRegions"));
        assertTrue(said(alex, "/scareregion add").contains("This region is already in the list!"));
        assertTrue(said(alex, "/scareregion remove").contains("Region removed!"));
        assertEquals(Collections.emptyList(), saved("EnabledScareRegions"));
        assertTrue(said(alex, "/scareregion remove").contains("This Region is not in the list!"));

        start(config(false, "world"), true);
        alex = server.join("Alex");
        alex.addPermission("manage");
        assertTrue(said(alex, "/scareregion add").contains("World Guard support isn't enabled."));
    }

    @Test
    void scareMobsNeverTargetAndScareWhoHitsThem() throws Exception {
        start(config(false, "world"), false);
        Player alex = server.join("Alex");
        Entity boo = server.getWorld("world").spawnEntity(alex.getLocation(), EntityType.ZOMBIE);
        boo.setCustomName("Boo");
        Entity zombie = server.getWorld("world").spawnEntity(alex.getLocation(), EntityType.ZOMBIE);
        EntityTargetEvent target = new EntityTargetEvent(boo);
        server.getPluginManager().callEvent(target);
        assertTrue(target.isCancelled());
        target = new EntityTargetEvent(zombie);
        server.getPluginManager().callEvent(target);
        assertFalse(target.isCancelled());

        out.reset();
        server.getPluginManager().callEvent(new EntityDamageByEntityEvent(alex, zombie));
        assertFalse(out.toString().contains("[Alex]"));
        server.getPluginManager().callEvent(new EntityDamageByEntityEvent(alex, boo));
        assertTrue(out.toString().contains("[Alex] effect BLINDNESS 40 1"));
        assertTrue(out.toString().contains("[Alex] sound"));
    }

    @Test
    void scareMobsAreRemovedAMinuteAfterEnabling() throws Exception {
        start(config(false, "world").replace("ScarePlayersEnabled: true", "ScarePlayersEnabled: false"), false);
        Location spawn = new Location(server.getWorld("world"), 0, 64, 0);
        server.getWorld("world").spawnEntity(spawn, EntityType.WITCH).setCustomName("Boo");
        server.getWorld("world").spawnEntity(spawn, EntityType.WITCH).setCustomName("Witch");
        server.tick(1199);
        assertEquals(2, server.getWorld("world").getEntities().size());
        server.tick(1);
        assertEquals(1, server.getWorld("world").getEntities().size());
        assertEquals("Witch", server.getWorld("world").getEntities().get(0).getCustomName());
    }
}
