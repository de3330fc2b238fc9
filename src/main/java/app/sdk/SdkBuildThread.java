/*
 * HandlerThread that runs the completion half of an SDK build once its looper is ready. It
 * initializes the given delegate, sets it ENABLED or DISABLED, finishes the build, writes and
 * registers gesture settings from the builder config, posts the sdk_state built event, and then
 * notifies the builder. The steps match the try block in SdkBuildTask. This class does not create
 * the delegate, store the token or set BUILDING; it receives the delegate from its constructor.
 */
package app.sdk;

import android.annotation.SuppressLint;
import android.os.HandlerThread;

import app.core.SdkCoreEvent;
import app.error.TransportLog;
import app.gesture.GestureRegistry;
import app.gesture.GestureSettingsStore;
import logging.Logger2;
import app.state.FeatureStateReader;

public class SdkBuildThread extends HandlerThread {

    public final AppContextHolder.Builder config;
    public final SdkDelegate core;
    public final boolean enabled;

    public SdkBuildThread(AppContextHolder.Builder config, String name, SdkDelegate core, boolean enabled) {
        super(name);

        this.config = config;
        this.core = core;
        this.enabled = enabled;
    }

    @SuppressLint("STRICT_MODE_VIOLATION")
    @Override
    public void onLooperPrepared() {
        try {
            core.initialize();

            core.setState(enabled ? FeatureState.ENABLED : FeatureState.DISABLED);

            core.finishBuild();

            GestureSettingsStore settingsStore = GestureRegistry.getInstance().settingsStore;
            if (AppContextHolder.isInitialized()) {
                settingsStore.settings.primaryValue = config.primaryValue;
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

            TransportLog.post(new SdkCoreEvent("sdk_state", "built"));
            AppContextHolder.Builder.notifyBuilt(config);
            AppContextHolder.Builder.applyState(config, enabled);

            Logger2.info("Instabug", "Built");
        } catch (Exception e) {
            Logger2.error("Instabug", "Error while building the sdk: ", e);
        }
    }
}
