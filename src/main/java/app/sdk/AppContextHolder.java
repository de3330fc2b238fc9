package app.sdk;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

import app.gesture.GestureRegistry;
import app.plugin.PluginRegistry;
import app.settings.AppSettings;
import app.settings.AppSettingsState;
import app.state.FeatureStateReader;
import invocation.GestureType;

/**
 * The built SDK: its core ({@link #delegate}) and the application context its parts read
 * ({@link #context}, also under the names {@link #appContext} and {@link #applicationContext}).
 * Null until SdkBuildTask has run. {@link Builder} is what the app builds the SDK with.
 */
public class AppContextHolder {

    public static volatile AppContextHolder instance;
    public static volatile Context context;
    public static volatile Context appContext;
    public static volatile Context applicationContext;

    public final SdkDelegate delegate;
    /** Settings handed over with the core (none yet). */
    public final Object config;

    public AppContextHolder(SdkDelegate delegate, Object config) {
        this.delegate = delegate;
        this.config = config;
        Context application = delegate.getContext();
        context = application;
        appContext = application;
        applicationContext = application;
    }

    /** The application context the SDK's parts read from now on. */
    public static void register(Context applicationContext) {
        context = applicationContext;
        appContext = applicationContext;
        AppContextHolder.applicationContext = applicationContext;
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /** Whether the SDK is built and has its context. */
    public static boolean isAvailable() {
        return instance != null && context != null;
    }

    /** Whether the SDK is built and enabled. */
    public static boolean isEnabled() {
        return isAvailable()
                && SdkStateHolder.getInstance().state == FeatureState.ENABLED
                && FeatureManager.getInstance().getState(CrashReportingState.INSTABUG) == CrashReportingState.Status.ENABLED;
    }

    public static int getPrimaryColor() {
        return AppSettingsState.getInstance().primaryColor;
    }

    public static Locale getLocale(Context context) {
        return FeatureStateReader.getLocale(context);
    }

    public static ColorTheme getColorTheme() {
        return AppSettingsState.getInstance().colorTheme;
    }

    /**
     * What the app builds the SDK with: the application, the app token and the gestures that
     * invoke the SDK; the two invocation settings values (secondary -1: keep the stored one).
     */
    public static class Builder {
        public final Application application;
        public Context context;
        public final String token;
        public final GestureType[] gestures;
        public int primaryValue;
        public int secondaryValue = -1;

        public Builder(Application application, String token, GestureType... gestures) {
            this.application = application;
            this.token = token;
            this.gestures = gestures;
            this.context = application != null ? application.getApplicationContext() : null;
        }

        /** Opens the SDK's stored settings before the build reads them. */
        public void prepare() {
            if (context == null) context = application;
            AppSettings.init(context);
        }

        /** The SDK is built: its plugins count as loaded from now on. */
        public static void notifyBuilt(Builder config) {
            PluginRegistry.loaded = true;
        }

        /** A disabled SDK keeps its gestures but none of them invokes it. */
        public static void applyState(Builder config, boolean enabled) {
            if (!enabled) {
                GestureRegistry registry = GestureRegistry.getInstance();
                registry.handlers = null;
                registry.currentHandler.set(null);
            }
        }
    }
}
