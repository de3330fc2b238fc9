/*
 * Applies a new locale to the settings state and tells loaded plugins about the change, after
 * rejecting null and tracing the call. The old locale is read from AppSettings using the
 * delegate's context and compared with the new one. Only an actual change writes the state and
 * notifies each plugin with the old and new values.
 */
package app.sdk;

import app.api.Task;
import logging.Logger2;
import app.plugin.PluginListener;
import app.plugin.PluginRegistry;
import app.report.Report;
import app.settings.AppSettings;
import app.settings.AppSettingsState;
import app.trace.ApiTracer;

import java.util.Locale;
import java.util.Objects;

public class SetLocaleTask implements Task {

    public final Locale locale;

    public SetLocaleTask(Locale locale) {
        this.locale = locale;
    }

    @Override
    public void run() {

        if (locale == null) {
            Logger2.warn("Instabug", "locale object passed to Instabug.setLocale is null");
            return;
        }

        Report.ReportStep localeStep = new Report.ReportStep();
        localeStep.name = "locale";
        localeStep.withType(Locale.class);
        localeStep.value = locale == null ? "null" : locale.toString();
        ApiTracer.getInstance().trace(
                "Instabug.setLocale",
                new Report.ReportStep[]{localeStep});

        // Without an app context holder, the locale is traced and logged but never stored.
        if (AppContextHolder.getInstance() != null) {

            SdkDelegate delegate = AppContextHolder.getInstance().delegate;

            // locale before the change, handed to the plugins as the previous one
            Locale was = AppSettings.getInstance().getAppLocale(delegate.getContext());

            if (!was.equals(locale)) {

                Objects.requireNonNull(AppSettings.getInstance());
                AppSettingsState.getInstance().locale = locale;

                // Iteration runs under the registry lock. If plugins are not loaded yet, the state
                // change still stands but no listener is called.
                synchronized (PluginRegistry.lock) {
                    if (PluginRegistry.arePluginsLoaded("notifyPluginsLocaleChanged()")) {
                        for (PluginListener plugin : PluginRegistry.plugins) {
                            plugin.onLocaleChanged(was, locale);
                        }
                    }
                }
            }
        }

        Logger2.info("Instabug", "setLocale");
    }
}
