/*
 * Runs ColorSwitcher with DRC-API on a new server before each test and drives /paint and
 * /paintbrush through player chat. It reads the replies from the captured output and the results
 * from Alex's inventory. DRC-API's update check is turned off in its config.yml before the server
 * starts.
 */
package com.raltavik.Reynout123.ColorSwitcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OldColorSwitcherTest {

    @TempDir
    File root;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;
    private Player alex;

    @BeforeEach
    void start() throws Exception {
        new File(root, "plugins/DRC-API").mkdirs();
        Files.write(new File(root, "plugins/DRC-API/config.yml").toPath(), "updatechecker: false\n".getBytes());
        server = new Server(root, new PrintStream(out, true));
        server.getPluginManager().loadPlugins(new File("../001_Reynout123/target/classes"), new File("target/classes"));
        server.getPluginManager().enablePlugins();
        alex = server.join("Alex");
    }

    /**
     * The buffer is cleared first, so the returned text holds only the reply to this line.
     */
    private String said(String line) {
        out.reset();
        alex.chat(line);
        return out.toString();
    }

    @Test
    void paintRecoloursTheHeldBlocksForDyes() {
        assertTrue(said("/paint red").contains("You don't have permission to use this command!"));
        alex.addPermission("colorswitcher.paint");
        assertTrue(said("/paint").contains("Please give a color!"));
        alex.getInventory().setItem(0, new ItemStack(Material.WOOL, 20));
        alex.getInventory().setItem(1, new ItemStack(Material.STICK));
        assertTrue(said("/paint red").contains("You don't have the dye of this color!"));
        // Ink sack data 1 is the dye this test gives for red; one dye is not enough for 20 wool.
        alex.getInventory().addItem(new ItemStack(Material.INK_SACK, 1, (short) 1));
        assertTrue(said("/paint red").contains("You need 2 dyes."));
        alex.getInventory().addItem(new ItemStack(Material.INK_SACK, 1, (short) 1));
        // With two dyes, 16 of the 20 wool become data 14 and stay in slot 0, and the 4 left over
        // go plain into slot 2, the first free slot past the stick.
        assertTrue(said("/paint red").contains("Color changed to red"));
        assertEquals(new ItemStack(Material.WOOL, 16, (short) 14), alex.getInventory().getItem(0));
        assertEquals(new ItemStack(Material.STICK), alex.getInventory().getItem(1));
        assertEquals(new ItemStack(Material.WOOL, 4, (short) 0), alex.getInventory().getItem(2));
        assertNull(alex.getInventory().getItem(3));
    }

    @Test
    void paintbrushGivesOrSwitchesANamedStick() {
        alex.addPermission("colorswitcher.paintbrush");
        assertTrue(said("/paintbrush").contains("Wrong format! Use /paintbrush <color>"));
        assertTrue(said("/paintbrush pinkish").contains("This color doesn't exist!"));
        // The red brush replaces the lime one in slot 0 instead of being added, so slot 1 stays
        // empty.
        said("/paintbrush lime");
        assertTrue(said("/paintbrush red").contains("Given you a nice paintbrush!"));
        assertEquals("\u00a74Red \u00a7fPaintbrush", alex.getInventory().getItem(0).getItemMeta().getDisplayName());
        assertNull(alex.getInventory().getItem(1));
    }
}
