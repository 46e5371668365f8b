/*
 * Covers the current ColorSwitcher. start turns DRC-API's check off, serves the given version for
 * ColorSwitcher's own update check, writes ColorSwitcher's config.yml when one is given and
 * enables both plugins. Tests then send commands and events and read the replies from the captured
 * output and the results from inventories and blocks. Between them they cover the update notice to
 * operators, the dye cost of /paint and the ways round it, a configured brush permission, and
 * painting a block with a brush by right click.
 */
package com.raltavik.Reynout123.ColorSwitcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Collections;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.UpdateEndpoint;

class ColorSwitcherTest {

    @TempDir
    File root;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    /**
     * Starts DRC-API and ColorSwitcher, the update endpoint answering version for 41461, and
     * ColorSwitcher's config.yml as given (the bundled one when null).
     */
    private void start(String version, String config) throws Exception {
        // The endpoint answers the given version for 41461: 2.0 brings the update message, and the
        // other tests use 1.0.
        HttpServer endpoint = UpdateEndpoint.start(0, Collections.singletonMap("41461", version));
        System.setProperty("updatechecker.host", "http://127.0.0.1:" + endpoint.getAddress().getPort());
        write("plugins/DRC-API/config.yml", "updatechecker: false\n");
        // Without a config the bundled config.yml and messages.yml are copied, as the first test
        // checks.
        if (config != null) {
            write("plugins/ColorSwitcher/config.yml", config);
        }
        server = new Server(root, new PrintStream(out, true));
        server.getPluginManager().loadPlugins(new File("../001_Reynout123/target/classes"), new File("target/classes"));
        server.getPluginManager().enablePlugins();
        endpoint.stop(0);
    }

    private void write(String path, String text) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
    }

    private String said(Player player, String line) {
        out.reset();
        player.chat(line);
        return out.toString();
    }

    @Test
    void enableChecksForUpdatesWritesTheConfigsAndTellsOps() throws Exception {
        start("2.0", null);
        assertTrue(out.toString().contains("There is an update available"));
        assertTrue(new File(root, "plugins/ColorSwitcher/config.yml").exists());
        assertTrue(new File(root, "plugins/ColorSwitcher/messages.yml").exists());
        // A plain player who joins and chats gets no update notice.
        assertFalse(said(server.join("Alex"), "hi").contains("An update is available"));
        server.getOperators().add("Op");
        out.reset();
        // The notice goes to an operator on join, shown by the "[Op]" in front of the prefixed
        // text.
        server.join("Op");
        assertTrue(out.toString().contains("[Op] \u00a70[\u00a7bColorSwitcher\u00a70]\u00a7cAn update is available."));
    }

    @Test
    void paintRecoloursTheHeldBlocksForDyes() throws Exception {
        start("1.0", null);
        out.reset();
        // The console is refused, because only players may paint.
        server.dispatchCommand(server.getConsoleSender(), "paint red");
        assertTrue(out.toString().contains("You have to be a player"));
        Player alex = server.join("Alex");
        assertTrue(said(alex, "/paint red").contains("You don't have permission"));
        alex.addPermission("colorswitcher.paint");
        assertTrue(said(alex, "/paint").contains("Please give a color!"));
        // More than one argument is refused before anything in the hand is looked at.
        assertTrue(said(alex, "/paint red blue").contains("Please give only one color!"));
        alex.getInventory().setItem(0, new ItemStack(Material.STICK));
        // A stick cannot be painted, and this is checked before the dye.
        assertTrue(said(alex, "/paint red").contains("You can't paint this block!"));
        alex.getInventory().setItem(0, new ItemStack(Material.WOOL, 20));
        alex.getInventory().setItem(1, new ItemStack(Material.STICK));
        // An unknown colour is reported before the dye check.
        assertTrue(said(alex, "/paint reddish").contains("This color doesn't exist!"));
        assertTrue(said(alex, "/paint red").contains("You don't have the dye of this color!"));
        alex.getInventory().addItem(new ItemStack(Material.INK_SACK, 1, (short) 1));
        assertTrue(said(alex, "/paint red").contains("You need 2 dyes."));
        alex.getInventory().addItem(new ItemStack(Material.INK_SACK, 1, (short) 1));
        // RED is accepted regardless of case, and the reply names the colour in lowercase.
        assertTrue(said(alex, "/paint RED").contains("Color changed to red"));
        assertEquals(new ItemStack(Material.WOOL, 16, (short) 14), alex.getInventory().getItem(0));
        assertEquals(new ItemStack(Material.STICK), alex.getInventory().getItem(1));
        assertEquals(new ItemStack(Material.WOOL, 4, (short) 0), alex.getInventory().getItem(2));
        assertNull(alex.getInventory().getItem(3));

        // In creative mode Alex has no dyes left, yet the 16 wool still turn to data 11.
        alex.setGameMode(GameMode.CREATIVE);
        said(alex, "/paint blue");
        assertEquals(new ItemStack(Material.WOOL, 16, (short) 11), alex.getInventory().getItem(0));
        Player bob = server.join("Bob");
        bob.addPermission("colorswitcher.paint");
        // The freepaint permission lets Bob paint 9 concrete to data 15 without any dye.
        bob.addPermission("colorswitcher.freepaint");
        bob.getInventory().setItem(0, new ItemStack(Material.CONCRETE, 9));
        said(bob, "/paint black");
        assertEquals(new ItemStack(Material.CONCRETE, 9, (short) 15), bob.getInventory().getItem(0));
    }

    @Test
    void paintIsFreeWhenPaintingCostsNoDye() throws Exception {
        // The painter permission becomes "paint", and with PaintingCostDye false 20 panes go from
        // data 3 to 5 with no dye in the inventory.
        start("1.0", "PermissionPainter: paint\nPaintingCostDye: false\n");
        Player alex = server.join("Alex");
        alex.addPermission("paint");
        alex.getInventory().setItem(0, new ItemStack(Material.STAINED_GLASS_PANE, 20, (short) 3));
        said(alex, "/paint lime");
        assertEquals(new ItemStack(Material.STAINED_GLASS_PANE, 20, (short) 5), alex.getInventory().getItem(0));
    }

    @Test
    void paintbrushGivesOrSwitchesANamedStick() throws Exception {
        // The configured brush permission replaces the default one, so Bob, who holds only
        // colorswitcher.paintbrush, is refused and slot 0 stays empty.
        start("1.0", "PermissionPaintbrush: brush.custom\n");
        Player bob = server.join("Bob");
        bob.addPermission("colorswitcher.paintbrush");
        assertTrue(said(bob, "/paintbrush red").contains("You don't have permission"));
        assertNull(bob.getInventory().getItem(0));
        Player alex = server.join("Alex");
        alex.addPermission("brush.custom");
        assertTrue(said(alex, "/paintbrush").contains("Wrong format! Use /paintbrush <color>"));
        assertTrue(said(alex, "/paintbrush pinkish").contains("This color doesn't exist!"));
        // The plain stick in slot 0 is not a brush, so the lime brush goes to slot 1, and red
        // later replaces it there.
        alex.getInventory().setItem(0, new ItemStack(Material.STICK));
        said(alex, "/paintbrush lime");
        assertEquals("\u00a7aLime \u00a7fPaintbrush", alex.getInventory().getItem(1).getItemMeta().getDisplayName());
        assertTrue(said(alex, "/paintbrush red").contains("Given you a nice paintbrush!"));
        assertEquals("\u00a74Red \u00a7fPaintbrush", alex.getInventory().getItem(1).getItemMeta().getDisplayName());
        assertNull(alex.getInventory().getItem(2));
    }

    @Test
    void aPaintbrushPaintsTheClickedBlock() throws Exception {
        start("1.0", null);
        // As an operator Alex gets a brush without any explicit permission.
        server.getOperators().add("Alex");
        Player alex = server.join("Alex");
        said(alex, "/paintbrush light-blue");
        ItemStack brush = alex.getInventory().getItem(0);
        Block wool = server.getWorld("world").getBlockAt(1, 64, 1);
        wool.setType(Material.WOOL);
        // A right click on wool with the light-blue brush sets the block's data to 3.
        server.getPluginManager().callEvent(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, brush, wool));
        assertEquals(3, wool.getData());
        Block pumpkin = server.getWorld("world").getBlockAt(2, 64, 1);
        pumpkin.setType(Material.PUMPKIN);
        out.reset();
        // A pumpkin is refused with a message, and its data stays 0.
        server.getPluginManager().callEvent(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, brush, pumpkin));
        assertTrue(out.toString().contains("You can't paint this block!"));
        assertEquals(0, pumpkin.getData());
    }
}
