// Stand-in for a Minecraft server (not CraftBukkit or Spigot): loads plugin jars, then turns console lines into
// the events and commands the plugins take and prints what happens. The package names the server version,
// which plugins read from it. Lines: join NAME, quit NAME, login NAME [RESULT], respawn NAME, food NAME,
// weather [WORLD], hit DAMAGER VICTIM, move NAME WORLD X Y Z [YAW PITCH], [NAME] /COMMAND [ARGS], stop.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server {
    private final PrintStream out;
    private final PluginManager pluginManager;
    private final ConsoleCommandSender console;
    private final Logger logger;
    private final Map<String, World> worlds = new HashMap<String, World>();
    private final Map<String, StandInPlayer> players = new HashMap<String, StandInPlayer>();
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

    public StandInServer(PrintStream out) {
        this.out = out;
        pluginManager = new PluginManager(out);
        console = message -> out.println("[console] " + message);
        logger = new Logger("Minecraft", null) {
            @Override
            public void log(LogRecord record) {
                // Prints only the level and the message; a server's log lines also carry the time.
                out.println("[" + record.getLevel().getName().toLowerCase(Locale.ROOT) + "] " + record.getMessage());
            }
        };
        for (String name : new String[] {"world", "world_nether"}) {
            worlds.put(name, new World(name, 0, 64, 0));
        }
        Bukkit.setServer(this);
    }

    /** java -jar THIS.jar PLUGIN.jar...: loads the plugins, then reads lines from standard input. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        for (String path : args) {
            server.load(new File(path));
        }
        server.run(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    }

    /** Loads a plugin jar or classes folder in a class loader of its own, reads its plugin.yml and enables it. */
    public void load(File path) throws IOException {
        URLClassLoader loader = new URLClassLoader(new URL[] {path.toURI().toURL()}, getClass().getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) {
            out.println("[warning] " + path + " holds no plugin.yml");
            return;
        }
        PluginDescriptionFile description;
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            e.printStackTrace(out);
            return;
        }
        plugin.init(this, description);
        plugins.add(plugin);
        pluginManager.enablePlugin(plugin);
    }

    /** Runs each line until stop or the end of input, then disables the plugins. */
    public void run(Reader input) throws IOException {
        BufferedReader lines = new BufferedReader(input);
        String line;
        while ((line = lines.readLine()) != null && command(line)) {
            out.flush();
        }
        for (JavaPlugin plugin : plugins) {
            pluginManager.disablePlugin(plugin);
        }
    }

    /** Runs one console line and prints what happens; false for stop. */
    public boolean command(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].startsWith("/")) {
                dispatch(console, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
            } else if (words.length > 1 && words[1].startsWith("/")) {
                dispatch(player(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
            } else if (words[0].equals("join")) {
                StandInPlayer player = new StandInPlayer(words[1], worlds.get("world").getSpawnLocation());
                players.put(player.name, player);
                player.held = new ArrayList<String>();
                PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00a7e" + player.name + " joined the game");
                pluginManager.callEvent(event);
                broadcast(event.getJoinMessage());
                player.held.forEach(out::println);
                player.held = null;
            } else if (words[0].equals("quit")) {
                PlayerQuitEvent event = new PlayerQuitEvent(player(words[1]), "\u00a7e" + words[1] + " left the game");
                pluginManager.callEvent(event);
                broadcast(event.getQuitMessage());
                players.remove(words[1]);
            } else if (words[0].equals("login")) {
                StandInPlayer player = players.containsKey(words[1]) ? players.get(words[1])
                        : new StandInPlayer(words[1], worlds.get("world").getSpawnLocation());
                PlayerLoginEvent.Result result = PlayerLoginEvent.Result.valueOf(words.length > 2 ? words[2] : "ALLOWED");
                PlayerLoginEvent event = new PlayerLoginEvent(player, result, "Login refused: " + result);
                pluginManager.callEvent(event);
                // Prints by the result given in the line, not by event.getResult(); a server kicks
                // by the event's result after the plugins ran.
                out.println(result == PlayerLoginEvent.Result.ALLOWED ? "[allowed]" : "[kick " + player.name + "] " + event.getKickMessage());
            } else if (words[0].equals("respawn")) {
                StandInPlayer player = player(words[1]);
                PlayerRespawnEvent event = new PlayerRespawnEvent(player, worlds.get("world").getSpawnLocation());
                pluginManager.callEvent(event);
                player.location = event.getRespawnLocation();
                out.println("[respawn " + player.name + "] " + player.location);
            } else if (words[0].equals("food")) {
                // The player is only checked to exist, and the event gets no entity or food level,
                // unlike Bukkit's FoodLevelChangeEvent, which carries both.
                player(words[1]);
                cancellable(new FoodLevelChangeEvent());
            } else if (words[0].equals("weather")) {
                // The world is only checked to exist, and the event gets no world, unlike Bukkit's
                // WeatherChangeEvent, which carries one.
                known(worlds, words.length > 1 ? words[1] : "world", "world");
                cancellable(new WeatherChangeEvent());
            } else if (words[0].equals("hit")) {
                cancellable(new EntityDamageByEntityEvent(entity(words[1]), entity(words[2])));
            } else if (words[0].equals("move")) {
                float yaw = words.length > 6 ? Float.parseFloat(words[6]) : 0;
                float pitch = words.length > 7 ? Float.parseFloat(words[7]) : 0;
                player(words[1]).location = new Location(known(worlds, words[2], "world"), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), Double.parseDouble(words[5]), yaw, pitch);
            } else if (words[0].equals("stop")) {
                return false;
            } else if (!words[0].isEmpty()) {
                out.println("Unknown line: " + line);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println(e.getMessage() != null && e.getMessage().startsWith("Unknown") ? e.getMessage() : "Bad line: " + line);
        }
        return true;
    }

    private void dispatch(CommandSender sender, String label, String[] args) {
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(label);
            if (plugin.isEnabled() && command != null) {
                try {
                    command.execute(sender, label, args);
                } catch (RuntimeException | LinkageError e) {
                    // The trace goes to the output; a server tells the sender that an internal
                    // error occurred.
                    e.printStackTrace(out);
                }
                return;
            }
        }
        // A server answers an unknown command with "Unknown command. Type "/help" for help."
        // instead.
        out.println("Unknown command: /" + label);
    }

    private void cancellable(CancellableEvent event) {
        pluginManager.callEvent(event);
        out.println(event.isCancelled() ? "[cancelled]" : "[allowed]");
    }

    private void broadcast(String message) {
        if (message != null) {
            out.println("[broadcast] " + message);
        }
    }

    private StandInPlayer player(String name) {
        return known(players, name, "player");
    }

    private static <T> T known(Map<String, T> map, String name, String kind) {
        T found = map.get(name);
        if (found == null) {
            throw new IllegalArgumentException("Unknown " + kind + ": " + name);
        }
        return found;
    }

    /** A joined player of that name, or else a creature that is no player. */
    private Entity entity(String name) {
        return players.containsKey(name) ? players.get(name) : new Entity() {
        };
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    private final class StandInPlayer implements Player {
        private final String name;
        private Location location;
        /** What the player is sent while joining, shown after the join message. */
        private List<String> held;

        private StandInPlayer(String name, Location location) {
            this.name = name;
            this.location = location;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public boolean teleport(Location to) {
            // Moves at once, always returns true and fires no event; a server fires
            // PlayerTeleportEvent, and cancelling it stops the move.
            location = to;
            show("[teleport " + name + "] " + to);
            return true;
        }

        @Override
        public void playSound(Location at, Sound sound, float volume, float pitch) {
            show("[sound " + name + "] " + sound + " " + volume + " " + pitch);
        }

        @Override
        public void sendMessage(String message) {
            show("[to " + name + "] " + message);
        }

        private void show(String line) {
            if (held != null) {
                held.add(line);
            } else {
                out.println(line);
            }
        }
    }
}
