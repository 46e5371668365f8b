// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
