// Stand-in for WorldGuard (no registry here serves it): a region's id, priority and box. The
// global region has no box and holds no block.
package com.sk89q.worldguard.protection.regions;

import java.util.List;

public class ProtectedRegion {

    private final String id;
    private final int priority;
    private final List<Number> min;
    private final List<Number> max;

    public ProtectedRegion(String id, int priority, List<Number> min, List<Number> max) {
        this.id = id;
        this.priority = priority;
        this.min = min;
        this.max = max;
    }

    public String getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public boolean contains(int x, int y, int z) {
        int[] block = {x, y, z};
        for (int i = 0; min != null && max != null && i < 3; i++) {
            if (block[i] < min.get(i).intValue() || block[i] > max.get(i).intValue()) {
                return false;
            }
        }
        return min != null && max != null;
    }
}
