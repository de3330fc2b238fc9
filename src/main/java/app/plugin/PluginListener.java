package app.plugin;

import java.util.Locale;

/**
 * A part of the SDK (a plugin) that follows the SDK's locale.
 */
public interface PluginListener {
    void onLocaleChanged(Locale oldLocale, Locale newLocale);
}
