// Stand-in for the Bukkit API's JavaPlugin (not the real Bukkit): the members the MOTD plug-in calls, and the
// glue (init, setEnabled) through which the stand-in server loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * There is no constructor check, unlike Bukkit's JavaPlugin, which throws when it was not loaded
 * by its plugin class loader.
 */
public abstract class JavaPlugin implements Plugin {
    private static final List<JavaPlugin> LOADED = new ArrayList<JavaPlugin>();

    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private boolean enabled;

    /** Called by the server before enabling: the plugin's folder is plugins/NAME, its commands those of plugin.yml. */
    public final void init(Server running, PluginDescriptionFile describedBy) {
        server = running;
        description = describedBy;
        dataFolder = new File("plugins", describedBy.getName());
        for (Map.Entry<String, Map<String, Object>> command : describedBy.getCommands().entrySet()) {
            Object usage = command.getValue() == null ? null : command.getValue().get("usage");
            commands.put(command.getKey().toLowerCase(), new PluginCommand(command.getKey(), usage == null ? null : usage.toString()));
        }
        LOADED.add(this);
    }

    public void onEnable() {}

    public void onDisable() {}

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    /** Marks the plugin enabled before onEnable and disabled before onDisable, as the server does. */
    public final void setEnabled(boolean enable) {
        if (enabled != enable) {
            enabled = enable;
            if (enable) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public Server getServer() {
        return server;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    /** The command of that name that plugin.yml declares, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Copies a resource of the plugin's own into its data folder; an existing file stays unless replace. */
    @Override
    public void saveResource(String resourcePath, boolean replace) {
        File target = new File(dataFolder, resourcePath);
        // Returns silently here, whereas Bukkit logs a warning that the file already exists.
        if (target.exists() && !replace) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            if (in == null) {
                throw new IllegalArgumentException("The plugin has no resource " + resourcePath);
            }
            target.getParentFile().mkdirs();
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Throws here, whereas Bukkit logs the failure and returns.
            throw new UncheckedIOException(e);
        }
    }

    /** The loaded plugin whose class loader loaded the class. */
    public static JavaPlugin getProvidingPlugin(Class<?> type) {
        for (JavaPlugin plugin : LOADED) {
            if (plugin.getClass().getClassLoader() == type.getClassLoader()) {
                return plugin;
            }
        }
        throw new IllegalArgumentException(type.getName() + " is not from a loaded plugin");
    }
}
