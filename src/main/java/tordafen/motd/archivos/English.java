/*
 * Wraps one YAML file in the plugin data folder, named from a base name plus the suffix
 * strings[0]. The file is created empty if missing and parsed at construction. get writes the
 * supplied default and saves the file when the path is missing, while set saves only when asked.
 * reload replaces the held configuration with a fresh parse, so FileConfiguration objects obtained
 * earlier from getFileConfiguration keep the old data.
 */
package tordafen.motd.archivos;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class English {
    private final File file;
    /**
     * Built in initInts as 0, 1 and 2. ints[2] is passed to Cipher.init, where 2 is
     * Cipher.DECRYPT_MODE.
     */
    private static int[] ints;
    private static String[] strings;
    private final Plugin plugin;
    private FileConfiguration config;

    static {
        English.initInts();
        English.initStrings();
    }

    public void reload() {
        this.config = YamlConfiguration.loadConfiguration(this.file);
    }

    /**
     * A missing path gets def written and saved at once, since ints[1] is 1 and so true. The
     * result is then read back from config, so it is def on the first call and the stored value
     * afterwards.
     */
    public <T> Object get(final String path, final T def) {
        if (English.isZero(this.contains(path) ? 1 : 0)) {
            this.set(path, def, English.ints[1] != 0);
        }
        return this.config.get(path);
    }

    public FileConfiguration getFileConfiguration() {
        return this.config;
    }

    public boolean contains(final String path) {
        return this.config.contains(path);
    }

    private static void initStrings() {
        // Array length is ints[1], giving a single slot at index 0.
        English.strings = new String[English.ints[1]];
        English.strings[English.ints[0]] = decryptString("", "");
    }

    // Blowfish-decrypts a Base64 string with a digest of the key.
    private static String decryptString(String string, final String s) {
        // Any exception is printed and the method returns null instead of throwing.
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(s.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(English.ints[2], secretKey);
            string = new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            string = null;
        }
        return string;
    }

    private static void initInts() {
        (English.ints = new int[3])[0] = (102 + 43 - 129 + 117 ^ 123 + 62 - 167 + 113)
                & (63 + 35 - 69 + 106 ^ 123 + 28 - 46 + 24 ^ -" ".length());
        English.ints[1] = " ".length();
        English.ints[2] = "  ".length();
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    public void set(final String path, final Object value) {
        // Passes ints[0] != 0, which is false, so the change stays unsaved until save is called.
        this.set(path, value, English.ints[0] != 0);
    }

    public void set(final String path, final Object value, final boolean save) {
        this.config.set(path, value);
        if (English.isNonZero(save ? 1 : 0)) {
            this.save();
        }
    }

    public English(final Plugin plugin, final String name) {
        this.plugin = plugin;
        // The file name is name followed by strings[0].
        this.file = new File(plugin.getDataFolder(), name + English.strings[English.ints[0]]);
        if (English.isZero(this.file.exists() ? 1 : 0)) {
            try {
                this.file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
                // Even when createNewFile fails, config is still assigned from the same path
                // before returning.
                this.config = YamlConfiguration.loadConfiguration(this.file);
                return;
            }
        }
        this.config = YamlConfiguration.loadConfiguration(this.file);
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    /**
     * Errors are printed, not rethrown, so callers cannot tell whether the write succeeded.
     */
    public void save() {
        try {
            this.config.save(this.getFile());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public File getFile() {
        return this.file;
    }
}
