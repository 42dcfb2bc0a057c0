// Stand-in for bStats' MetricsLite (not the real bStats): the plug-in creates it at start; the bStats service
// is not rebuilt here, so it keeps the plugin and sends nothing.
package tordafen.motd;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {
    private final JavaPlugin plugin;

    /**
     * Only stores the plugin; bStats' own starts periodic data submission.
     */
    public MetricsLite(JavaPlugin plugin) {
        this.plugin = plugin;
    }
}
