package app.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.instabug.library.networkv2.NetworkManager;

import app.anr.AnrDetector;
import app.anr.AnrStore;
import app.bugreport.core.CoreEventSubscriber;
import app.core.SdkCoreEvent;
import app.database.ScreenOffReceiver;
import app.error.TransportLog;
import app.event.SessionEvent;
import app.session.ActivityTracker;
import app.settings.AppSettings;
import app.task.TaskRunner;
import app.valralin.ValraLinHandler;
import app.valralin.di.ValraLinServiceLocator;
import crashes.CrashesUploaderJob;
import crashes.UncaughtCrashHandler;
import io.reactivex.disposables.Disposable;
import session.SessionStore;

/**
 * The SDK's core, one per application. SdkBuildTask runs it through {@link #initialize} (the
 * stored settings) and {@link #finishBuild}: an enabled SDK then follows the app's screens
 * (ActivityTracker), answers the core events (CoreEventSubscriber) and, when the network comes
 * back, posts "network"/"activated" and runs the pending syncs (NetworkSyncTask). It also
 * captures crashes (UncaughtCrashHandler, before the app's own handler) and ANRs (AnrDetector),
 * sends the crashes, ANRs and non-fatals left from before, and flushes the sessions
 * ({@link #sessionStore}) when the native crash reporting finds a session that a native crash
 * ended (NdkCrashHandler). {@link #stop} ends all that. Its state is kept in SdkStateHolder.
 */
public class SdkDelegate {

    private static SdkDelegate instance;

    public final Application application;
    /** The stored sessions, given by the sessions' part. */
    public SessionStore sessionStore;
    private ActivityTracker activityTracker;
    private Disposable coreEvents;
    private BroadcastReceiver connectivity;
    private UncaughtCrashHandler crashHandler;
    private AnrDetector anrDetector;
    private Disposable nativeCrashes;

    private SdkDelegate(Application application) {
        this.application = application;
    }

    public static synchronized SdkDelegate getInstance(Application application) {
        if (instance == null || instance.application != application) {
            // a new application (a new process, or a test's) gets a core of its own; the old
            // one's subscriptions to the (static) core and session events end
            if (instance != null && instance.coreEvents != null) instance.coreEvents.dispose();
            if (instance != null && instance.nativeCrashes != null) instance.nativeCrashes.dispose();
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
        crashHandler = new UncaughtCrashHandler(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        AnrStore anrStore = new AnrStore();
        anrDetector = new AnrDetector(application, anrStore);
        anrDetector.start();
        nativeCrashes = SessionEvent.subscribe(new NdkCrashHandler(this));
        // reports are left from before only in the SDK's database
        if (application.getDatabasePath(ScreenOffReceiver.DATABASE_NAME).exists()) {
            TaskRunner.execute(new CrashesUploaderJob());
            TaskRunner.execute(anrStore);
        }
        ValraLinHandler nonFatals = ValraLinServiceLocator.getValraLinHandler();
        if (nonFatals != null) nonFatals.start();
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
        if (crashHandler != null && Thread.getDefaultUncaughtExceptionHandler() == crashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler.previous);
        }
        if (anrDetector != null) anrDetector.cancel();
        if (nativeCrashes != null) nativeCrashes.dispose();
        ValraLinHandler nonFatals = ValraLinServiceLocator.getValraLinHandler();
        if (nonFatals != null) nonFatals.stop();
        nativeCrashes = null;
        crashHandler = null;
        anrDetector = null;
        activityTracker = null;
        coreEvents = null;
        connectivity = null;
    }
}
