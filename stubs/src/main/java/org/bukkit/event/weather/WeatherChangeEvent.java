// Stand-in for the Bukkit API's WeatherChangeEvent (not the real Bukkit): the weather of a world changes.
package org.bukkit.event.weather;

import org.bukkit.event.CancellableEvent;

/**
 * Carries no world or new weather state, unlike Bukkit's event.
 */
public class WeatherChangeEvent extends CancellableEvent {
}
