// Stand-in for the Bukkit API's FoodLevelChangeEvent (not the real Bukkit): a player's hunger changes.
package org.bukkit.event.entity;

import org.bukkit.event.CancellableEvent;

/**
 * Carries no entity or food level, unlike Bukkit's event.
 */
public class FoodLevelChangeEvent extends CancellableEvent {
}
