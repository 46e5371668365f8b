// Stand-in for the Bukkit API (no registry here serves it): a player about to move to a location.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerMoveEvent extends PlayerEvent implements Cancellable {

    private final Location to;

    public PlayerMoveEvent(Player who, Location to) {
        super(who);
        this.to = to;
    }

    public Location getTo() {
        return to;
    }
}
