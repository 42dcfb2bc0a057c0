// Stand-in for the Bukkit API's Listener (not the real Bukkit).
package org.bukkit.event;

public interface Listener {
}
