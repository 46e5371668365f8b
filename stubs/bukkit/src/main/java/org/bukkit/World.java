// Stand-in for the Bukkit API (no registry here serves it): a world of blocks and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Zombie;

public class World {

    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * A block that was never set is AIR with data 0.
     */
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block());
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = type == EntityType.BAT ? new Bat(location) : type == EntityType.ZOMBIE ? new Zombie(location) : new Witch(location);
        entities.add(entity);
        return entity;
    }

    /**
     * The entities still in the world; removed and killed ones are left out.
     */
    public List<Entity> getEntities() {
        List<Entity> alive = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isDead()) {
                alive.add(entity);
            }
        }
        return alive;
    }
}
