// Stand-in for the Bukkit API's Server (not the real Bukkit): the members the MOTD plug-in calls.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;

public interface Server {
    ConsoleCommandSender getConsoleSender();

    PluginManager getPluginManager();

    /** The loaded world of that name, or null. */
    World getWorld(String name);

    Logger getLogger();
}
