// Stand-in for the Bukkit API's Entity (not the real Bukkit).
package org.bukkit.entity;

/**
 * Empty, whereas Bukkit's Entity declares many members.
 */
public interface Entity {
}
