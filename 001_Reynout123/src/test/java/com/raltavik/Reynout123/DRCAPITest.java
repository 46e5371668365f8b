/*
 * Exercises the DRC-API plugin end to end: each test starts a new server in a temporary folder,
 * loads the compiled plugin classes and checks the printed log, the written config.yml and the
 * static helpers. enable starts a local HTTP endpoint that answers a map of resource id to
 * version. It points the update checker at that endpoint through the updatechecker.host system
 * property before the plugins are enabled. Later tests take the enabled plugin from the plugin
 * manager and call UpdateChecker and MainHelper directly.
 */
package com.raltavik.Reynout123;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltavik.Reynout123.OtherHandlers.MainHelper;
import com.raltavik.Reynout123.OtherHandlers.UpdateChecker;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.UpdateEndpoint;

class DRCAPITest {

    @TempDir
    File root;

    /**
     * All server output collects here, so a test resets it between enables to see only the newest
     * log.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    /**
     * Enables DRC-API in a new stand-in server, the update endpoint answering the given versions
     * (none running when null), and returns what the server printed.
     */
    private String enable(Map<String, String> versions) throws Exception {
        // Port 0 lets the system pick a free port, and the property has to be set before
        // enablePlugins so that the plugin's check reaches this endpoint.
        HttpServer endpoint = UpdateEndpoint.start(0, versions == null ? Collections.emptyMap() : versions);
        System.setProperty("updatechecker.host", "http://127.0.0.1:" + endpoint.getAddress().getPort());
        // With null the endpoint is stopped at once, so nothing answers at that port; the first
        // test expects that case to print the wrong-ResourceID message.
        if (versions == null) {
            endpoint.stop(0);
        }
        server = new Server(root, new PrintStream(out, true));
        server.getPluginManager().loadPlugins(new File("target/classes"));
        server.getPluginManager().enablePlugins();
        // The endpoint lives only for this enable, so a test that needs another check starts its
        // own endpoint, as updateCheckerAsOtherPartsCallIt does.
        endpoint.stop(0);
        return out.toString();
    }

    @Test
    void enableWritesTheConfigAndLogsTheUpdateCheck() throws Exception {
        assertTrue(enable(Collections.singletonMap("53145", "1.0")).contains("Everything is up to date!"));
        // No config.yml existed in the new folder before the first enable, so this is the copied
        // bundled default, whose whole content is this one line.
        assertEquals("updatechecker: true", new String(Files.readAllBytes(new File(root, "plugins/DRC-API/config.yml").toPath())).trim());
        out.reset();
        assertTrue(enable(Collections.singletonMap("53145", "1.1")).contains("There is an update available!"));
        out.reset();
        // The endpoint knows only id 1, so the lookup for 53145 finds nothing and the log reports
        // a wrong ResourceID instead of a version.
        assertTrue(enable(Collections.singletonMap("1", "1.0")).contains("I placed the wrong ResourceID"));
        out.reset();
        assertTrue(enable(null).contains("I placed the wrong ResourceID"));
    }

    @Test
    void noCheckWhenTheUpdateCheckerIsOff() throws Exception {
        // Writing the file before enable keeps the bundled default from being copied, so the
        // plugin reads false.
        new File(root, "plugins/DRC-API").mkdirs();
        Files.write(new File(root, "plugins/DRC-API/config.yml").toPath(), "updatechecker: false\n".getBytes());
        String log = enable(null);
        assertTrue(log.contains("Enabling DRC-API"));
        // With the endpoint stopped, a check that ran would have printed the ResourceID message,
        // so its absence shows no check was made.
        assertFalse(log.contains("ResourceID"));
    }

    @Test
    void updateCheckerAsOtherPartsCallIt() throws Exception {
        enable(null);
        JavaPlugin plugin = (JavaPlugin) server.getPluginManager().getPlugin("DRC-API");
        // With the third argument true the result is DISABLED; with false, and the endpoint from
        // enable already stopped, it is BAD_RESOURCEID.
        new UpdateChecker(plugin, 53145, true);
        assertSame(UpdateChecker.UpdateResult.DISABLED, UpdateChecker.getResult());
        new UpdateChecker(plugin, 53145, false);
        assertSame(UpdateChecker.UpdateResult.BAD_RESOURCEID, UpdateChecker.getResult());
        HttpServer endpoint = UpdateEndpoint.start(0, Collections.singletonMap("53145", "1.0"));
        System.setProperty("updatechecker.host", "http://127.0.0.1:" + endpoint.getAddress().getPort());
        // A running endpoint that answers 1.0 for 53145 gives NO_UPDATE.
        new UpdateChecker(plugin, 53145, false);
        endpoint.stop(0);
        assertSame(UpdateChecker.UpdateResult.NO_UPDATE, UpdateChecker.getResult());
    }

    @Test
    void mainHelper() throws Exception {
        enable(null);
        // "&C" becomes the section-sign code with a lowercase c, while the code that is already
        // there passes through unchanged.
        assertEquals("\u00a76a\u00a7cb", MainHelper.reformateText("\u00a76a&Cb"));

        // The four players cover each way to pass the check: operator status, the "*" permission
        // and the exact node, with Other holding none of them.
        Player op = server.join("Op");
        server.getOperators().add("Op");
        Player star = server.join("Star");
        star.addPermission("*");
        Player holder = server.join("Holder");
        holder.addPermission("drc.use");
        Player other = server.join("Other");
        for (Player player : Arrays.asList(op, star, holder)) {
            assertTrue(MainHelper.hasPermission(player, "drc.use"));
            assertTrue(MainHelper.hasPermission(player, new Permission("drc.use")));
        }
        assertFalse(MainHelper.hasPermission(other, "drc.use"));
        assertFalse(MainHelper.hasPermission(other, new Permission("drc.use")));

        JavaPlugin plugin = (JavaPlugin) server.getPluginManager().getPlugin("DRC-API");
        // "drc-api" finds the plugin named DRC-API, so the lookup ignores case in this case.
        assertTrue(MainHelper.isPluginThere(plugin, "drc-api"));
        assertFalse(MainHelper.isPluginThere(plugin, "WorldGuard"));

        ItemStack item = new ItemStack(Material.STICK);
        assertEquals(Arrays.asList("a", "b"), MainHelper.addLore(Arrays.asList("a", "b"), item).getItemMeta().getLore());
        // An empty lore list leaves the item equal to a plain wool stack, and a null item gives
        // null back.
        assertEquals(new ItemStack(Material.WOOL), MainHelper.addLore(Collections.<String>emptyList(), new ItemStack(Material.WOOL)));
        assertNull(MainHelper.addLore(Arrays.asList("a"), null));
        assertEquals("Wand", MainHelper.getRenamedItemstack("Wand", item).getItemMeta().getDisplayName());
    }
}
