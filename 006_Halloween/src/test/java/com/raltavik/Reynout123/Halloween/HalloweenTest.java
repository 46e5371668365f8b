/*
 * Boots a test server in a temporary folder with the DRC-API library and the Halloween plugin,
 * then checks scare rounds, commands, scare mobs and the update check through printed output and
 * the saved config.yml. start writes the configs, answers the update check from a local HTTP
 * endpoint and enables the plugins. The helpers then share the out buffer, clearing it before each
 * measured action. In this build the tests expect rounds every 1200 ticks from tick 2400, and they
 * count four kinds of scare: sound, mob, hit and hunger.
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
     * Fresh for each test and used as the server root, so every plugins/ path is written inside
     * it.
     */
    @TempDir
    File root;

    /**
     * Collects all server output, including per-player lines such as "[Alex] damage 0.01", which
     * the scare checks match.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Replaced on every start call, so later steps of a test talk only to the newest server.
     */
    private Server server;

    /**
     * enabled sets ScarePlayersEnabled. The update check is on, the mob name is Boo, and the three
     * permission keys sit at the top level. worlds is pasted raw into a YAML flow list, so "world,
     * world3" yields two names.
     */
    private static String config(boolean enabled, String worlds) {
        return "UpdateChecker: true\nScarePlayersEnabled: " + enabled + "\nCustomNameScareMobs: Boo\nEnabledScareWorlds: [" + worlds + "]\n"
                + "NoScarePermission: noscare\nWorldManagePermission: manage\nToggleScarePlayerPermission: toggle\n";
    }

    /**
     * Starts DRC-API and Halloween with the given config.yml (the bundled one when null); the
     * update endpoint answers 2.0 for 13536.
     */
    private void start(String config) throws Exception {
        // Port 0 picks a free port, which reaches the plugins through updatechecker.host before
        // they are enabled.
        HttpServer endpoint = UpdateEndpoint.start(0, Collections.singletonMap("13536", "2.0"));
        System.setProperty("updatechecker.host", "http://127.0.0.1:" + endpoint.getAddress().getPort());
        // DRC-API's config is written before the server starts, so the library reads it when it
        // loads.
        write("plugins/DRC-API/config.yml", "updatechecker: false\n");
        if (config != null) {
            write("plugins/Halloween/config.yml", config);
        }
        server = new Server(root, new PrintStream(out, true));
        // Only DRC-API and this module's classes are loaded; no WorldGuard classes are involved
        // here.
        server.getPluginManager().loadPlugins(new File("../001_Reynout123/target/classes"), new File("target/classes"));
        server.getPluginManager().enablePlugins();
        // The endpoint closes right after enable, so the "update available" message depends on the
        // check finishing during enable.
        endpoint.stop(0);
    }

    private void write(String path, String text) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    /**
     * out is cleared first, so the result is only what this chat line produced.
     */
    private String said(Player player, String line) {
        out.reset();
        player.chat(line);
        return out.toString();
    }

    /**
     * Counts only named entities in "world", so unnamed mobs and other worlds never show up as
     * scare mobs.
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
     * scare mob in "world".
     */
    private List<String> scares(String name, int ticks) {
        // The named-mob count before ticking. Every named entity added during the ticks counts as
        // one "mob", while one spawned and removed inside the same span is missed.
        int mobs = mobs().size();
        out.reset();
        server.tick(ticks);
        String shown = out.toString();
        List<String> scares = new ArrayList<>();
        // Sound needs both its own line and the "effect BLINDNESS 40 1" line for this player. Hit
        // and hunger each need their exact text.
        if (shown.contains("[" + name + "] sound") && shown.contains("[" + name + "] effect BLINDNESS 40 1")) {
            scares.add("sound");
        }
        if (shown.contains("[" + name + "] damage 0.01")) {
            scares.add("hit");
        }
        if (shown.contains("[" + name + "] effect HUNGER 20 1")) {
            scares.add("hunger");
        }
        for (int i = mobs; i < mobs().size(); i++) {
            scares.add("mob");
        }
        return scares;
    }

    @Test
    void enableWritesTheConfigSchedulesTheRoundsAndChecksForUpdates() throws Exception {
        start(null);
        assertArrayEquals(Files.readAllBytes(new File("target/classes/config.yml").toPath()), Files.readAllBytes(new File(root, "plugins/Halloween/config.yml").toPath()));
        assertTrue(out.toString().contains("There is an update available"));
        server.join("Alex");
        assertEquals(Collections.emptyList(), scares("Alex", 1199));
        server.tick(1);
        assertEquals(Collections.emptyList(), scares("Alex", 1199));
        assertEquals(1, scares("Alex", 1).size());
        server.getOperators().add("Op");
        out.reset();
        server.join("Op");
        assertTrue(out.toString().contains("An update is available."));

        out.reset();
        // With scares off the update check still runs, yet 20000 ticks bring no scare.
        start(config(false, "world"));
        assertTrue(out.toString().contains("There is an update available"));
        server.join("Alex");
        assertEquals(Collections.emptyList(), scares("Alex", 20000));

        out.reset();
        // With UpdateChecker off nothing is checked. An operator's join must not make a listener
        // throw, which the server would report as "Could not pass event".
        start(config(true, "world").replace("UpdateChecker: true", "UpdateChecker: false"));
        assertFalse(out.toString().contains("Checking for update"));
        server.getOperators().add("Op");
        out.reset();
        server.join("Op");
        assertFalse(out.toString().contains("Could not pass event"));
    }

    @Test
    void eachRoundScaresThePlayersInTheEnabledWorlds() throws Exception {
        start(config(true, "world, world3"));
        server.join("Alex");
        server.getOperators().add("Op");
        server.join("Op").teleport(new Location(server.getWorld("world3"), 0, 64, 0));
        server.join("Bob").teleport(new Location(server.getWorld("world2"), 0, 64, 0));
        server.tick(1200);
        HashSet<String> seen = new HashSet<>();
        boolean opScared = false;
        for (int round = 0; round < 40; round++) {
            List<String> scares = scares("Alex", round == 0 ? 1200 : 1140);
            assertEquals(1, scares.size(), scares.toString());
            assertFalse(out.toString().contains("[Bob]") || out.toString().contains("[Op] sound") || out.toString().contains("[Op] effect BLINDNESS"));
            opScared |= out.toString().contains("[Op] damage") || out.toString().contains("[Op] effect HUNGER");
            seen.addAll(scares);
            server.tick(59);
            // A mob from this round still exists after 59 ticks and is gone on tick 60.
            assertEquals(scares.contains("mob") ? 1 : 0, mobs().size());
            server.tick(1);
            assertTrue(mobs().isEmpty());
        }
        // Across forty rounds all four kinds must appear at least once.
        assertEquals(new HashSet<>(Arrays.asList("sound", "mob", "hit", "hunger")), seen);
        assertTrue(opScared);

        // The worlds entry "All" reaches Bob in world2. Output from the first 1200 ticks is
        // discarded, and the next 1200 end on tick 2400, the first round.
        start(config(true, "All"));
        server.join("Bob").teleport(new Location(server.getWorld("world2"), 0, 64, 0));
        server.tick(1200);
        out.reset();
        server.tick(1200);
        // A mob scare prints nothing for Bob, so an entity in world2 also counts as reaching him.
        assertTrue(out.toString().contains("[Bob]") || server.getWorld("world2").getEntities().size() > 0);
    }

    @Test
    void scareplayersEnablesAndDisablesAndSaves() throws Exception {
        start(config(true, "world"));
        out.reset();
        server.dispatchCommand(server.getConsoleSender(), "scareplayers disable");
        assertTrue(out.toString().contains("You have to be a player"));
        Player alex = server.join("Alex");
        assertTrue(said(alex, "/scareplayers disable").contains("You don't have permission"));
        alex.addPermission("toggle");
        assertTrue(said(alex, "/scareplayers").contains("Use the right format"));
        assertTrue(said(alex, "/scareplayers on").contains("Use the right format"));
        assertTrue(said(alex, "/scareplayers enable").contains("I am already enabled!"));
        said(alex, "/scareplayers DISABLE");
        assertTrue(new String(Files.readAllBytes(new File(root, "plugins/Halloween/config.yml").toPath())).contains("ScarePlayersEnabled: false"));
        assertEquals(Collections.emptyList(), scares("Alex", 1200));
        assertTrue(said(alex, "/scareplayers disable").contains("I am already disabled!"));
        said(alex, "/scareplayers enable");
        assertTrue(new String(Files.readAllBytes(new File(root, "plugins/Halloween/config.yml").toPath())).contains("ScarePlayersEnabled: true"));
        assertEquals(1, scares("Alex", 1200).size());

        // This config's flow list is never closed, so YAML cannot parse it. The test expects an
        // operator's enable to leave the file byte for byte as written.
        start("NoScarePermission: noscare\nEnabledScareWorlds: [world\n");
        server.getOperators().add("Alex");
        said(server.join("Alex"), "/scareplayers enable");
        assertEquals("NoScarePermission: noscare\nEnabledScareWorlds: [world\n", new String(Files.readAllBytes(new File(root, "plugins/Halloween/config.yml").toPath())));
    }

    @Test
    void scareworldAddsAndRemovesThePlayersWorld() throws Exception {
        start(config(true, "world2"));
        Player alex = server.join("Alex");
        assertTrue(said(alex, "/scareworld add").contains("You don't have permission"));
        alex.addPermission("manage");
        assertTrue(said(alex, "/scareworld").contains("Use the right format"));
        said(alex, "/scareworld add");
        // Reloaded from disk after each command, so the assertions see the saved list.
        YamlConfiguration saved = new YamlConfiguration();
        saved.load(new File(root, "plugins/Halloween/config.yml"));
        assertEquals(Arrays.asList("world2", "world"), saved.getStringList("EnabledScareWorlds"));
        assertTrue(said(alex, "/scareworld add").contains("This world is already in the list!"));
        said(alex, "/scareworld remove");
        saved.load(new File(root, "plugins/Halloween/config.yml"));
        assertEquals(Arrays.asList("world2"), saved.getStringList("EnabledScareWorlds"));
        assertTrue(said(alex, "/scareworld remove").contains("This world is not in the list!"));
    }

    @Test
    void scareMobsNeverTargetAndScareWhoHitsThem() throws Exception {
        start(config(true, "world"));
        Player alex = server.join("Alex");
        Entity boo = server.getWorld("world").spawnEntity(alex.getLocation(), EntityType.WITCH);
        boo.setCustomName("Boo");
        Entity witch = server.getWorld("world").spawnEntity(alex.getLocation(), EntityType.WITCH);
        EntityTargetEvent target = new EntityTargetEvent(boo);
        server.getPluginManager().callEvent(target);
        assertTrue(target.isCancelled());
        target = new EntityTargetEvent(witch);
        server.getPluginManager().callEvent(target);
        assertFalse(target.isCancelled());

        out.reset();
        server.getPluginManager().callEvent(new EntityDamageByEntityEvent(alex, witch));
        assertFalse(out.toString().contains("[Alex]"));
        server.getPluginManager().callEvent(new EntityDamageByEntityEvent(alex, boo));
        assertTrue(out.toString().contains("[Alex] effect BLINDNESS 40 1"));
        assertTrue(out.toString().contains("[Alex] sound"));
    }

    @Test
    void scareMobsAreRemovedAMinuteAfterEnabling() throws Exception {
        start(config(false, "world"));
        Location spawn = new Location(server.getWorld("world"), 0, 64, 0);
        server.getWorld("world").spawnEntity(spawn, EntityType.BAT).setCustomName("Boo");
        server.getWorld("world").spawnEntity(spawn, EntityType.BAT).setCustomName("Bat");
        server.tick(1199);
        assertEquals(2, server.getWorld("world").getEntities().size());
        server.tick(1);
        assertEquals(1, server.getWorld("world").getEntities().size());
        assertEquals("Bat", server.getWorld("world").getEntities().get(0).getCustomName());
    }
}
