package app.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.Logger2;

/**
 * The SDK's plugins. They count as loaded once the SDK is built; before that a caller that needs
 * them is told no (and it is logged).
 */
public final class PluginRegistry {

    public static final Object lock = new Object();
    public static final List<PluginListener> plugins = new CopyOnWriteArrayList<>();
    public static volatile boolean loaded;

    private PluginRegistry() {
    }

    public static boolean arePluginsLoaded(String caller) {
        if (!loaded) Logger2.warn("PluginRegistry", caller + ": plugins are not loaded yet");
        return loaded;
    }
}
