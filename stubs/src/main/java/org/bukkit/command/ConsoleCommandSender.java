// Stand-in for the Bukkit API's ConsoleCommandSender (not the real Bukkit).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
