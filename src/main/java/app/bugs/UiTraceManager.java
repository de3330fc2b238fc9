/*
 * Holds the collaborators for UI tracing: lifecycle callbacks for activities and, on API 21 and
 * above, fragments, a frame drop detector, trace settings and metadata from the service locator,
 * and a named executor. Both callback objects are given this manager as their listener. The
 * listener methods implemented here have empty bodies, so frame, timeout, activity and setting
 * events have no effect in this class.
 */
package app.bugs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

import app.drops.DropDetector;
import app.drops.FrameMetricsSource;
import app.lifecycle.ActivityListener;
import app.lifecycle.ConfigChangeListener;
import app.prefs.Clock;
import app.prefs.PrefsHolder;
import instabug.core.ServiceLocator;
import logging.Logger2;
import app.session4.SessionDatabaseApi;
import app.settings.TraceSettings;
import app.task.TaskRunner;
import app.tracesession.TraceSession;
import app.uitrace.ActivityLifecycleCallback;
import app.uitrace.FragmentLifecycleCallback;
import app.uitrace.ViewTreeListener;

public class UiTraceManager implements TraceStateListener, ActivityListener, ViewTreeListener, ConfigChangeListener {
    public final FrameMetricsSource dropDetector;
    public final Executor executor;
    public final Logger2 listener;
    /**
     * Weak references let the callback objects be collected when nothing else holds them.
     */
    public WeakReference<ActivityLifecycleCallback> activityCallbacks;
    public WeakReference<FragmentLifecycleCallback> fragmentCallbacks;

    public final TraceSession traceSession;
    public TraceSettings traceSettings;
    public SessionDatabaseApi traceMetadata;


    public UiTraceManager(TraceSession traceSession, final Clock clock, Logger2 sessionListener) {
        this.traceSession = traceSession;
        this.listener = sessionListener;
        this.activityCallbacks = new WeakReference<>(new ActivityLifecycleCallback(this));
        if (Build.VERSION.SDK_INT >= 21) {
            // Below API 21 this field stays null, so readers must check it before use.
            this.fragmentCallbacks = new WeakReference<>(new FragmentLifecycleCallback(this));
        }
        // Small drop threshold falls back to 16700 when no preferences are available
        SharedPreferences preferences = ((PrefsHolder) clock).preferences;
        // The Clock passed in must really be a PrefsHolder or the cast throws ClassCastException;
        // a stored float under this key overrides the default.
        float smallDropThreshold = preferences != null ? preferences.getFloat("UI_TRACE_SMALL_DROP_THRESHOLD", 16700.0F) : 16700.0F;
        // The detector reports back to this manager, using the threshold read above.
        this.dropDetector = new DropDetector(this, smallDropThreshold);
        this.traceSettings = ServiceLocator.getFeatureLogger();
        this.traceMetadata = ServiceLocator.getApiClient();
        Executor namedExecutor;
        // The executor lookup runs under the ServiceLocator class lock, so it is serialised with
        // other code that synchronizes on that class.
        synchronized (ServiceLocator.class) {
            namedExecutor = TaskRunner.getNamedExecutor("CustomUiTraceHandler");
        }
        this.executor = namedExecutor;
    }

    /**
     * Frame count updates are ignored.
     */
    @Override 
    public void onFrameCountChanged(int i) {
    }

    @Override 
    public void onTraceTimeout(long j) {
    }

    @Override 
    public void onActivityStarted(Activity activity) {
    }

    @Override 
    public void onActivityVisibilityChanged(Activity activity, boolean z) {
    }

    @Override 
    public void onSettingChanged(boolean z) {
    }
}
