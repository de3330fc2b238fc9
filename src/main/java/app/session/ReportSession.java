package app.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import eventbus.ActivityStateEvents;

/**
 * The screens as the SDK's user steps follow them: the activity and fragment in front, the tab
 * layouts being watched, and whether steps are being recorded. As the app's lifecycle callbacks
 * it tells the SDK's listeners each screen's state (ActivityStateEvents) and feeds the touches of
 * every screen's window to TouchEventTracker.
 */
public class ReportSession implements Application.ActivityLifecycleCallbacks {

    public static ReportSession instance;

    public volatile WeakReference<Activity> activityRef;
    public volatile WeakReference<Fragment> fragmentRef;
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

    public Activity getCurrentActivity() {
        WeakReference<Activity> ref = activityRef;
        return ref != null ? ref.get() : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
        if (window != null && !(window.getCallback() instanceof TouchForwarder)) {
            window.setCallback(new TouchForwarder(window.getCallback()));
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

    /** A screen's window callback that hands each touch to TouchEventTracker first. */
    public static class TouchForwarder extends WindowCallbackWrapper {
        public TouchForwarder(Window.Callback callback) {
            super(callback);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            TouchEventTracker.handleTouchEvent(event);
            return super.dispatchTouchEvent(event);
        }
    }
}
