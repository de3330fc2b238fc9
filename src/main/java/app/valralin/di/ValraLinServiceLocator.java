package app.valralin.di;

import android.content.Context;

import app.diagnostics.config.DiagnosticsConfig;
import app.sdk.AppContextHolder;
import app.valralin.ValraLinHandler;
import app.valralin.ValraLinManager;
import core.settings.NonFatalSettingResolver;

/**
 * Hands out the SDK's non-fatals handler, with the stored non-fatals settings: none before the SDK
 * has its context, a new one for a new application.
 */
public final class ValraLinServiceLocator {

    private static ValraLinManager manager;
    private static Context context;

    private ValraLinServiceLocator() {
    }

    public static synchronized ValraLinHandler getValraLinHandler() {
        if (AppContextHolder.context == null) return null;
        if (manager == null || context != AppContextHolder.context) {
            DiagnosticsConfig config = NonFatalSettingResolver.getInstance().getNonFatalSettings();
            manager = new ValraLinManager(config != null ? config : new DiagnosticsConfig());
            context = AppContextHolder.context;
        }
        return manager;
    }
}
