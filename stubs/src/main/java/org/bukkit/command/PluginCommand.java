// Stand-in for the Bukkit API's PluginCommand (not the real Bukkit): a command that a plugin.yml declares.
package org.bukkit.command;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; when it returns false the sender gets the usage, as the server does. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean done = executor != null && executor.onCommand(sender, this, label, args);
        // Sends the usage unchanged; Bukkit replaces <command> with the label and sends nothing
        // for an empty usage.
        if (!done && usage != null) {
            sender.sendMessage(usage);
        }
        return done;
    }
}
