// Stand-in for WorldGuard (no registry here serves it): one world's regions.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;

public class RegionManager {

    private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

    public void addRegion(ProtectedRegion region) {
        regions.put(region.getId(), region);
    }

    /**
     * Null when the world has no region of that id.
     */
    public ProtectedRegion getRegion(String id) {
        return regions.get(id);
    }

    /**
     * The regions whose box holds the location's block.
     */
    public ApplicableRegionSet getApplicableRegions(Location location) {
        List<ProtectedRegion> applicable = new ArrayList<>();
        for (ProtectedRegion region : regions.values()) {
            if (region.contains(location.getBlockX(), location.getBlockY(), location.getBlockZ())) {
                applicable.add(region);
            }
        }
        return new ApplicableRegionSet(applicable);
    }
}
