package app.sdk;

import android.app.Application;
import android.content.Context;

import app.settings.AppSettings;

/**
 * The SDK's core, one per application. SdkBuildTask runs it through {@link #initialize} (the
 * stored settings) and {@link #finishBuild} (once the state is known); {@link #stop} ends what
 * that started. Its state is kept in SdkStateHolder.
 */
public class SdkDelegate {

    private static SdkDelegate instance;

    public final Application application;

    private SdkDelegate(Application application) {
        this.application = application;
    }

    public static synchronized SdkDelegate getInstance(Application application) {
        if (instance == null || instance.application != application) {
            // a new application (a new process, or a test's) gets a core of its own
            instance = new SdkDelegate(application);
        }
        return instance;
    }

    public Context getContext() {
        return application;
    }

    public void setState(FeatureState state) {
        SdkStateHolder.getInstance().state = state;
    }

    public FeatureState getState() {
        return SdkStateHolder.getInstance().state;
    }

    public void initialize() {
        AppSettings.init(application);
    }

    public synchronized void finishBuild() {
    }

    /** Stops the SDK: disabled. */
    public synchronized void stop() {
        FeatureManager.getInstance().setState(CrashReportingState.INSTABUG, CrashReportingState.Status.DISABLED);
        setState(FeatureState.DISABLED);
    }
}
