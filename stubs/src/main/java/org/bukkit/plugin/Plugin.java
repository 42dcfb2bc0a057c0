// Stand-in for the Bukkit API's Plugin (not the real Bukkit): the members the MOTD plug-in and the server call.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    File getDataFolder();

    void saveResource(String resourcePath, boolean replace);

    PluginDescriptionFile getDescription();

    boolean isEnabled();
}
