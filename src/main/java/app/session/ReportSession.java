/*
 * Each lifecycle callback except the save-instance-state one posts its state to the
 * ActivityStateEvents bus, and every activity's events are posted, the SDK's own included. Only
 * the state is posted, not the activity. Resume records the activity weakly in activityRef before
 * posting RESUMED, so a listener reading getCurrentActivity then gets the resumed screen. Creation
 * attaches the per-activity watchers to host screens only. Resume wraps each window's callback
 * once, whichever screen it belongs to.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import app.sdk.InternalActivity;
import app.task.TaskRunner;
import app.tasks.DiagnosticsLogger;
import app.tasks.KeyboardEventTask;
import eventbus.ActivityStateEvents;

/**
 * The screens as the SDK's user steps follow them: the activity and fragment in front, the tab
 * layouts being watched, and whether steps are being recorded. As the app's lifecycle callbacks
 * it tells the SDK's listeners each screen's state (ActivityStateEvents), follows the app's
 * screens' fragments (FragmentLifecycleTracker) and keyboards for the user steps, and feeds the
 * touches of every screen's window to TouchEventTracker.
 */
public class ReportSession implements Application.ActivityLifecycleCallbacks {

    public static ReportSession instance;

    /**
     * Set only on resume, so it is the last resumed activity even after it pauses. The reference
     * is weak, so holding it does not keep a destroyed activity alive.
     */
    public volatile WeakReference<Activity> activityRef;
    public volatile WeakReference<Fragment> fragmentRef;
    public final TabRegistry tabRegistry = new TabRegistry();
    /**
     * Both flags start true; nothing in this class sets them false.
     */
    public volatile boolean stepTrackingEnabled = true;
    public volatile boolean diagnosticsEnabled = true;

    public boolean isStepTrackingEnabled() {
        return stepTrackingEnabled;
    }

    public boolean isDiagnosticsEnabled() {
        return diagnosticsEnabled;
    }

    public void updateActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns null before any activity has resumed, and once the last resumed one has been garbage
     * collected.
     */
    public Activity getCurrentActivity() {
        WeakReference<Activity> ref = activityRef;
        return ref != null ? ref.get() : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The SDK's own screens get no fragment tracking and no keyboard watching, but still post
        // CREATED below.
        if (!(activity instanceof InternalActivity)) {
            // Activities that are not FragmentActivity get no fragment tracking. The true flag
            // also registers for nested child fragments.
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentLifecycleTracker(), true);
            }
            // Each created host activity gets its own watcher, bound to its decor view.
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardWatcher(activity.getWindow().getDecorView()));
        }
        ActivityStateEvents.getEventBus().post(ActivityState.CREATED);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityStateEvents.getEventBus().post(ActivityState.STARTED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        updateActivity(activity);
        Window window = activity.getWindow();
        // The instanceof check wraps a window only once, even when an activity resumes many times.
        // Without it, every resume would nest another wrapper and each touch would reach
        // TouchEventTracker several times.
        if (window != null && !(window.getCallback() instanceof TouchForwarder)) {
            window.setCallback(new TouchForwarder(window.getCallback()));
        }
        if (!(activity instanceof InternalActivity)) {
            // Host screens only, logged with both the simple and the full class name.
            DiagnosticsLogger.getInstance().log("ACTIVITY_RESUMED", activity.getClass().getSimpleName(), activity.getClass().getName(), null);
        }
        ActivityStateEvents.getEventBus().post(ActivityState.RESUMED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityStateEvents.getEventBus().post(ActivityState.PAUSED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityStateEvents.getEventBus().post(ActivityState.STOPPED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStateEvents.getEventBus().post(ActivityState.DESTROYED);
    }

    /** Tells the visual user steps when a screen's keyboard opens or closes (a quarter of the screen hidden). */
    public static class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
        public final View root;
        /**
         * Starts false, so the first layout with no keyboard sends nothing; only the first open is
         * reported.
         */
        public boolean open;

        public KeyboardWatcher(View root) {
            this.root = root;
        }

        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getRootView().getHeight();
            // Example: a root height of 2000 with a visible frame of 1400 hides 600, which is more
            // than 500, so the keyboard counts as open. A visible frame of 1600 hides 400, which
            // counts as closed. A height of 0, as before layout, always counts as closed.
            boolean keyboard = height > 0 && height - visible.height() > height / 4;
            // Layout passes fire often, so only a change of state is sent.
            if (keyboard != open) {
                open = keyboard;
                // The event is built and logged through TaskRunner, not inside the layout
                // callback.
                TaskRunner.execute(new KeyboardEventTask(DiagnosticsLogger.getInstance(), keyboard));
            }
        }
    }

    /** A screen's window callback that hands each touch to TouchEventTracker first. */
    public static class TouchForwarder extends WindowCallbackWrapper {
        public TouchForwarder(Window.Callback callback) {
            super(callback);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // The tracker sees every touch before the window's views, even touches they go on to
            // consume. Returning super's result leaves dispatch to the app unchanged.
            TouchEventTracker.handleTouchEvent(event);
            return super.dispatchTouchEvent(event);
        }
    }
}
