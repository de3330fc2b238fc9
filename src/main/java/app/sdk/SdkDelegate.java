package app.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.instabug.library.networkv2.NetworkManager;

import app.bugreport.core.CoreEventSubscriber;
import app.core.SdkCoreEvent;
import app.error.TransportLog;
import app.session.ActivityTracker;
import app.settings.AppSettings;
import app.task.TaskRunner;
import io.reactivex.disposables.Disposable;

/**
 * The SDK's core, one per application. SdkBuildTask runs it through {@link #initialize} (the
 * stored settings) and {@link #finishBuild}: an enabled SDK then follows the app's screens
 * (ActivityTracker), answers the core events (CoreEventSubscriber) and, when the network comes
 * back, posts "network"/"activated" and runs the pending syncs (NetworkSyncTask). {@link #stop}
 * ends all that. Its state is kept in SdkStateHolder.
 */
public class SdkDelegate {

    private static SdkDelegate instance;

    public final Application application;
    private ActivityTracker activityTracker;
    private Disposable coreEvents;
    private BroadcastReceiver connectivity;

    private SdkDelegate(Application application) {
        this.application = application;
    }

    public static synchronized SdkDelegate getInstance(Application application) {
        if (instance == null || instance.application != application) {
            // a new application (a new process, or a test's) gets a core of its own; the old
            // one's subscription to the (static) core events ends
            if (instance != null && instance.coreEvents != null) instance.coreEvents.dispose();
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
        if (getState() != FeatureState.ENABLED || activityTracker != null) return;
        activityTracker = new ActivityTracker();
        application.registerActivityLifecycleCallbacks(activityTracker);
        coreEvents = TransportLog.subscribe(new CoreEventSubscriber(application));
        connectivity = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (NetworkManager.isOnline(context)) {
                    TransportLog.post(new SdkCoreEvent("network", "activated"));
                    TaskRunner.execute(new NetworkSyncTask(context.getApplicationContext()));
                }
            }
        };
        application.registerReceiver(connectivity, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Stops the SDK: disabled, and no longer following the app. A former application's core stops nothing. */
    public void stop() {
        synchronized (SdkDelegate.class) {
            if (instance != this) return;
        }
        FeatureManager.getInstance().setState(CrashReportingState.INSTABUG, CrashReportingState.Status.DISABLED);
        setState(FeatureState.DISABLED);
        unregister();
    }

    private synchronized void unregister() {
        if (activityTracker != null) application.unregisterActivityLifecycleCallbacks(activityTracker);
        if (coreEvents != null) coreEvents.dispose();
        if (connectivity != null) application.unregisterReceiver(connectivity);
        activityTracker = null;
        coreEvents = null;
        connectivity = null;
    }
}
