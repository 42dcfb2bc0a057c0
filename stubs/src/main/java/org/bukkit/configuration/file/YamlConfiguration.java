// Stand-in for the Bukkit API's YamlConfiguration (not the real Bukkit).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;

public class YamlConfiguration extends FileConfiguration {

    /** The file's values; empty, with the error logged, where it can't be read. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (IOException | RuntimeException e) {
            // Warns even for a missing file, which Bukkit skips silently.
            Bukkit.getLogger().warning("Cannot load " + file + ": " + e);
        }
        return config;
    }
}
