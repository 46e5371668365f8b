// Stand-in for the Bukkit API (no registry here serves it): an event that handlers receive. The
// cancelled state is kept here for the events that are Cancellable.
package org.bukkit.event;

public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
