// Stand-in for the Bukkit API's PluginDescriptionFile (not the real Bukkit): what a plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> yml = new Yaml().load(stream);
        // A missing key becomes the text "null" here, whereas Bukkit throws
        // InvalidDescriptionException when name, version or main is missing.
        name = String.valueOf(yml.get("name"));
        version = String.valueOf(yml.get("version"));
        main = String.valueOf(yml.get("main"));
        Object declared = yml.get("commands");
        commands = declared == null ? Collections.<String, Map<String, Object>>emptyMap() : (Map<String, Map<String, Object>>) declared;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    /** Each declared command with its settings (usage, ...), as plugin.yml has them. */
    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
