// Stand-in for the Bukkit API's Sound (not the real Bukkit): the 1.8 sounds the MOTD plug-in resolves.
package org.bukkit;

public enum Sound {
    CHICKEN_EGG_POP,
    ITEM_BREAK
}
