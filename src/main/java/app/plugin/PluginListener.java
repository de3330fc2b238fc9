package app.plugin;

import java.util.ArrayList;
import java.util.Locale;

import plugins.InvocationItem;

/**
 * A part of the SDK (a plugin) that follows the SDK's locale and may add options to the
 * invocation prompt.
 */
public interface PluginListener {
    void onLocaleChanged(Locale oldLocale, Locale newLocale);

    /** The plugin's prompt options, or null for none. */
    default ArrayList<InvocationItem> getPluginOptions(boolean isInit) {
        return null;
    }
}
