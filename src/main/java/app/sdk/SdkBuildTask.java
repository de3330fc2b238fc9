/*
 * Runnable that builds the SDK on whichever thread runs it, using a captured builder config and an
 * initial enabled or disabled status. It creates the delegate and context holder, records the
 * feature state, marks the delegate BUILDING, stores the app token and registers the context.
 * Inside one try block it then initializes and finishes the core, writes gesture settings,
 * registers gestures, posts the sdk_state built event and notifies the builder. An exception
 * during that phase is logged and not rethrown.
 */
package app.sdk;

import app.core.SdkCoreEvent;
import app.error.TransportLog;
import app.gesture.GestureRegistry;
import app.gesture.GestureSettingsStore;
import logging.Logger2;
import app.session.UserSession;
import app.settings.AppSettings;
import app.state.FeatureStateReader;

public class SdkBuildTask implements Runnable {

    public final AppContextHolder.Builder config;
    public final CrashReportingState.Status state;

    public SdkBuildTask(AppContextHolder.Builder config, CrashReportingState.Status state) {
        this.config = config;
        this.state = state;
    }

    @Override
    public void run() {
        // Without an application nothing is built and no state changes.
        if (config.application == null) return;

        Logger2.debug("Instabug", "Building Instabug From BG thread, thread name: " + Thread.currentThread().getName());

        SdkDelegate core = SdkDelegate.getInstance(config.application);
        // Replaces any previous holder, so later lookups see the new delegate.
        AppContextHolder.instance = new AppContextHolder(core, null);

        Logger2.init(config.context);

        boolean isEnabled = state == CrashReportingState.Status.ENABLED;
        FeatureManager.getInstance().setState(CrashReportingState.INSTABUG,
                isEnabled ? CrashReportingState.Status.ENABLED : CrashReportingState.Status.DISABLED);

        // Set before initialization so that a concurrent disable call sees BUILDING and defers its
        // stop until the built event.
        core.setState(FeatureState.BUILDING);

        config.prepare();

        // Read before setAppToken below overwrites it, so the comparison sees the previously
        // stored token.
        String lastToken = AppSettings.getInstance().getAppToken();

        // A different token than the stored one means a new app, so the old session is dropped
        if (config.token != null && lastToken != null && !config.token.equals(lastToken)) {
            UserSession.reset();
        }

        AppSettings.getInstance().setAppToken(config.token);
        AppContextHolder.register(config.context);

        CoreManager.init(AppSettings.getInstance());

        try {
            core.initialize();

            // The delegate leaves BUILDING only after initialize succeeds; if initialize throws,
            // it stays BUILDING.
            core.setState(isEnabled ? FeatureState.ENABLED : FeatureState.DISABLED);

            core.finishBuild();

            GestureSettingsStore settingsStore = GestureRegistry.getInstance().settingsStore;
            if (AppContextHolder.isInitialized()) {
                settingsStore.settings.primaryValue = config.primaryValue;
                // While the state reader is locked, the primary value is set in memory but not
                // saved.
                if (!FeatureStateReader.isLocked()) {
                    settingsStore.save();
                }
            }

            GestureRegistry.getInstance().refresh();

            GestureRegistry.getInstance().registerGestures(config.gestures);

            // When secondaryValue is -1, the stored secondary value is left unchanged.
            if (config.secondaryValue != -1) {
                GestureSettingsStore secondaryStore = GestureRegistry.getInstance().settingsStore;
                secondaryStore.settings.secondaryValue = config.secondaryValue;
                secondaryStore.save();
            }

            // StopSdkSubscriber waits for exactly this type and value before running a deferred
            // stop.
            TransportLog.post(new SdkCoreEvent("sdk_state", "built"));

            AppContextHolder.Builder.notifyBuilt(config);
            AppContextHolder.Builder.applyState(config, isEnabled);

            Logger2.debug("Instabug", "Built");

        } catch (Exception e) {
            Logger2.error("Instabug", "Error while building the sdk: ", e);
        }
    }
}
