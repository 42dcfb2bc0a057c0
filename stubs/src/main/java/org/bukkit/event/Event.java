// Stand-in for the Bukkit API's Event (not the real Bukkit): what the plugin manager hands to listeners.
package org.bukkit.event;

/**
 * Declares no getHandlers, unlike Bukkit's Event, where each event type supplies a HandlerList.
 */
public abstract class Event {
}
