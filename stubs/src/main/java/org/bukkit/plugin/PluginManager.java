// Stand-in for the Bukkit API's PluginManager (not the real Bukkit): enables and disables plugins and hands
// events to their @EventHandler methods, by priority.
package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This is a class, while Bukkit's PluginManager is an interface, and handlers sit in one list
 * sorted by priority instead of a HandlerList per event type.
 */
public class PluginManager {
    private final PrintStream out;
    private final List<Handler> handlers = new ArrayList<Handler>();

    public PluginManager(PrintStream out) {
        this.out = out;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Registers even when the plugin is disabled, unlike Bukkit, which throws
        // IllegalPluginAccessException for a plugin that is not enabled.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterTypes().length == 1) {
                handlers.add(new Handler(plugin, listener, method, annotation));
            }
        }
        handlers.sort(Comparator.comparing((Handler handler) -> handler.annotation.priority()));
    }

    /** Hands the event to every enabled plugin's handler that takes it, LOWEST priority first. */
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<Handler>(handlers)) {
            if (handler.plugin.isEnabled() && handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    out.println("[warning] Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin.getDescription().getName());
                    (e.getCause() == null ? e : e.getCause()).printStackTrace(out);
                }
            }
        }
    }

    /** Enables the plugin; when onEnable throws, prints why and disables it. */
    public void enablePlugin(Plugin plugin) {
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable e) {
            e.printStackTrace(out);
            disablePlugin(plugin);
        }
    }

    /** Calls onDisable; from then on the plugin gets no events (and the server gives it no commands). */
    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            ((JavaPlugin) plugin).setEnabled(false);
            handlers.removeIf(handler -> handler.plugin == plugin);
            out.println("[disabled " + plugin.getDescription().getName() + "]");
        }
    }

    private static final class Handler {
        private final Plugin plugin;
        private final Listener listener;
        private final Method method;
        private final EventHandler annotation;

        private Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.annotation = annotation;
        }
    }
}
