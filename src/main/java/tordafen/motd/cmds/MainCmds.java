/*
 * Handles /motd. With setspawn, a player's current place becomes the spawn: it is kept in the
 * static ENVIAR and written as the Spawn.World, X, Y, Z, Yaw and Pitch keys of config.yml. With
 * reload, both YAML files are read again and CustomPlugin.Localizaciones runs again. Anything else
 * gets the Help text. Every reply is a messages.yml entry, fetched from ConfigManager on each call
 * and passed through Utility.COLOR.
 */
package tordafen.motd.cmds;

import tordafen.motd.CustomPlugin;
import tordafen.motd.archivos.ConfigManager;
import tordafen.motd.utilidades.Utility;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

// /motd setspawn | reload
public class MainCmds implements CommandExecutor {

    // Where /spawn, joining and respawning players are sent; CustomPlugin.Localizaciones loads it from config.yml.
    public static Location ENVIAR;

    /**
     * ConfigManager is asked on every call, so after a reload the edited text is used at once.
     */
    private static String mensaje(final String key) {
        return Utility.COLOR(ConfigManager.get("messages.yml").getString(key));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length > 0 && args[0].equalsIgnoreCase("setspawn")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(mensaje("Console"));
                return true;
            }
            final Location l = ((Player) sender).getLocation();
            // ENVIAR changes right away, so /spawn goes to the new place at once; the six keys
            // below keep that place for the next load of config.yml.
            ENVIAR = l;
            ConfigManager.set("config.yml", "Spawn.World", l.getWorld().getName());
            ConfigManager.set("config.yml", "Spawn.X", l.getX());
            ConfigManager.set("config.yml", "Spawn.Y", l.getY());
            ConfigManager.set("config.yml", "Spawn.Z", l.getZ());
            ConfigManager.set("config.yml", "Spawn.Yaw", l.getYaw());
            ConfigManager.set("config.yml", "Spawn.Pitch", l.getPitch());
            // One save after all six keys, so config.yml is written once with the whole section.
            ConfigManager.save("config.yml");
            sender.sendMessage(mensaje("Spawn-Set"));
        } else if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            ConfigManager.reload("config.yml");
            ConfigManager.reload("messages.yml");
            // Runs after both files are read again, so it works from the new config.yml.
            CustomPlugin.getInstance().Localizaciones();
            sender.sendMessage(mensaje("Reload"));
        } else {
            sender.sendMessage(mensaje("Help"));
        }
        // Always true, so PluginCommand never adds the plugin.yml usage; the Help message covers
        // wrong use instead.
        return true;
    }
}
