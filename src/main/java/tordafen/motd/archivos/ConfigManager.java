/*
 * Keeps a static map from file name to parsed YAML configuration for the plugin that provides this
 * class, with load, reload, save, get, set, remove and query operations keyed by file name. load
 * must run first for a name. Every other operation checks isFileLoaded and does nothing, or
 * returns false or null, when the name is absent from the map. Files live under the plugin data
 * folder, and load copies a bundled resource there if none exists before parsing it. Changes made
 * through set, update, remove and addComment stay in memory until save writes them.
 */
package tordafen.motd.archivos;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {
    /**
     * Constants built in initInts: index 0 holds 0, index 1 holds 1 and index 2 holds 2. They
     * serve as array indexes and loop starts, and as false and true through a != 0 test.
     */
    private static int[] ints;
    private static final Plugin PLUGIN;
    private static String[] strings;
    private static Map<String, FileConfiguration> configs;

    static {
        // initInts must run first, because initStrings sizes and indexes its array with these ints
        // and decryptString starts its counter at ints[0].
        ConfigManager.initInts();
        ConfigManager.initStrings();
        PLUGIN = JavaPlugin.getProvidingPlugin(ConfigManager.class);
        configs = new HashMap<String, FileConfiguration>();
    }

    /**
     * For each comment, while path is still absent from the loaded file, this sets the key
     * strings[0] plus a running counter to strings[1] plus the comment text. The counter starts at
     * ints[0] (0), so three comments get keys ending in 0, 1 and 2. If the file is not loaded, or
     * path already exists, nothing is written.
     */
    public void addComment(final String fileName, final String path, final String[] comments) {
        if (ConfigManager.isNonZero(ConfigManager.isFileLoaded(fileName) ? 1 : 0)) {
            int index = ConfigManager.ints[0];
            for (final String comment : comments) {
                if (ConfigManager.isZero(ConfigManager.configs.get(fileName).contains(path) ? 1 : 0)) {
                    ConfigManager.configs.get(fileName).set(
                                ConfigManager.strings[0] + index++,
                                ConfigManager.strings[1] + comment);
                }
            }
        }
    }

    public static boolean contains(final String fileName, final String path) {
        if (ConfigManager.isNonZero(ConfigManager.isFileLoaded(fileName) ? 1 : 0)) {
            return ConfigManager.configs.get(fileName).contains(path);
        }
        // ints[0] is 0, so an unloaded file always reports false.
        return ConfigManager.ints[0] != 0;
    }

    public static void load(final String fileName) {
        final File file = new File(ConfigManager.PLUGIN.getDataFolder(), fileName);
        // The bundled resource is copied only when no file exists yet, and the replace flag
        // ints[0] != 0 is false. A copy failure is printed, and loading still goes on from the
        // same path.
        if (ConfigManager.isZero(file.exists() ? 1 : 0)) {
            try {
                ConfigManager.PLUGIN.saveResource(fileName, ConfigManager.ints[0] != 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A name already in the map is not parsed again; reload is the way to reread it.
        if (ConfigManager.isZero(ConfigManager.isFileLoaded(fileName) ? 1 : 0)) {
            ConfigManager.configs.put(fileName, YamlConfiguration.loadConfiguration(file));
        }
    }

    /**
     * Writes value only when the file is loaded and path is not yet present, and then returns
     * true. An existing value is kept and false is returned, so this acts as set-if-absent.
     */
    public static boolean update(final String fileName, final String path, final Object value) {
        if (ConfigManager.isNonZero(ConfigManager.isFileLoaded(fileName) ? 1 : 0)
                && ConfigManager.isZero(ConfigManager.configs.get(fileName).contains(path) ? 1 : 0)) {
            ConfigManager.configs.get(fileName).set(path, value);
            return ConfigManager.ints[1] != 0;
        }
        return ConfigManager.ints[0] != 0;
    }

    public static void reload(final String fileName) {
        final File file = new File(ConfigManager.PLUGIN.getDataFolder(), fileName);
        // Loads into the existing configuration object, so references already returned by get see
        // the new contents. Unloaded names are ignored.
        if (ConfigManager.isNonZero(ConfigManager.isFileLoaded(fileName) ? 1 : 0)) {
            try {
                ConfigManager.configs.get(fileName).load(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for any name that load has not registered.
     */
    public static FileConfiguration get(final String fileName) {
        if (ConfigManager.isNonZero(ConfigManager.isFileLoaded(fileName) ? 1 : 0)) {
            return ConfigManager.configs.get(fileName);
        }
        return null;
    }

    private static void initStrings() {
        // Two slots, filled at indexes 0 and 1, which addComment uses as the key prefix and the
        // value prefix.
        ConfigManager.strings = new String[ConfigManager.ints[2]];
        ConfigManager.strings[ConfigManager.ints[0]] = decryptString("", "");
        ConfigManager.strings[ConfigManager.ints[1]] = decryptString("", "");
    }

    private static void initInts() {
        (ConfigManager.ints = new int[3])[0] = (0x28 ^ 0x9) & ~(0xA0 ^ 0x81);
        ConfigManager.ints[1] = " ".length();
        ConfigManager.ints[2] = "  ".length();
    }

    /**
     * Unlike update, this overwrites any existing value at path.
     */
    public static void set(final String fileName, final String path, final Object value) {
        if (ConfigManager.isNonZero(ConfigManager.isFileLoaded(fileName) ? 1 : 0)) {
            ConfigManager.configs.get(fileName).set(path, value);
        }
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isBelow(final int n, final int n2) {
        return n < n2;
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String decryptString(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        // The key position starts at ints[0] and wraps by modulo, so a three-character key is
        // reused from its first character at position 3.
        int n = ConfigManager.ints[0];
        for (final char c : s.toCharArray()) {
            sb.append((char) (c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
        }
        return String.valueOf(sb);
    }

    /**
     * Membership in configs is the test every other public method uses before acting.
     */
    public static boolean isFileLoaded(final String fileName) {
        return ConfigManager.configs.containsKey(fileName);
    }

    /**
     * Writes the in-memory configuration over the file in the data folder. IO errors are printed,
     * not thrown, so callers cannot tell whether the write succeeded.
     */
    public static void save(final String fileName) {
        final File file = new File(ConfigManager.PLUGIN.getDataFolder(), fileName);
        if (ConfigManager.isNonZero(ConfigManager.isFileLoaded(fileName) ? 1 : 0)) {
            try {
                ConfigManager.configs.get(fileName).save(file);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    public static void remove(final String fileName, final String path) {
        if (ConfigManager.isNonZero(ConfigManager.isFileLoaded(fileName) ? 1 : 0)) {
            // Setting a path to null removes it from a Bukkit configuration. The removal reaches
            // disk only after save.
            ConfigManager.configs.get(fileName).set(path, null);
        }
    }
}
