// Stand-in for WorldGuard (no registry here serves it): on enable it reads
// plugins/WorldGuard/regions.yml, where each world's name holds region ids, each with a priority
// and, except __global__, two corners min and max as [x, y, z].
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class WorldGuardPlugin extends JavaPlugin {

    private final Map<String, RegionManager> managers = new HashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public void onEnable() {
        File file = new File(getDataFolder(), "regions.yml");
        if (!file.exists()) {
            getLogger().info("No regions.yml, so no regions");
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            Map<String, Map<String, Map<String, Object>>> worlds = new Yaml().load(in);
            for (Map.Entry<String, Map<String, Map<String, Object>>> world : worlds.entrySet()) {
                RegionManager manager = getRegionManager(world.getKey());
                for (Map.Entry<String, Map<String, Object>> region : world.getValue().entrySet()) {
                    Map<String, Object> values = region.getValue();
                    manager.addRegion(new ProtectedRegion(region.getKey(), ((Number) values.get("priority")).intValue(), (List<Number>) values.get("min"), (List<Number>) values.get("max")));
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Can't read " + file, e);
        }
    }

    public RegionManager getRegionManager(World world) {
        return getRegionManager(world.getName());
    }

    private RegionManager getRegionManager(String world) {
        // Any world name gets an empty manager on first use and keeps it, so this stub never
        // returns null, unlike WorldGuard, which gives null for a world where regions are
        // disabled.
        return managers.computeIfAbsent(world, name -> new RegionManager());
    }
}
