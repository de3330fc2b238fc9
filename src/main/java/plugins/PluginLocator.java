package plugins;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's plugins by class, registered when the SDK is built.
 */
public final class PluginLocator {
    private static final Map<Class<?>, Object> plugins = new ConcurrentHashMap<>();

    private PluginLocator() {
    }

    public static void register(Object plugin) {
        plugins.put(plugin.getClass(), plugin);
    }

    public static Object get(Class<?> type) {
        return plugins.get(type);
    }
}
