// Stand-in for the Bukkit API's CommandExecutor (not the real Bukkit).
package org.bukkit.command;

public interface CommandExecutor {
    /** Returns false when the command was used wrongly, so that the sender gets its usage. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
