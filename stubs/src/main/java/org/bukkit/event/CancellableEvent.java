// Stand-in glue (not in the real Bukkit API): an event a listener may cancel.
package org.bukkit.event;

/**
 * Bukkit's cancellable events implement the Cancellable interface instead of extending a class.
 */
public abstract class CancellableEvent extends Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
