package app.gesture;

import events.EventListener;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import app.session.ActivityState;
import app.session.ReportSession;

import java.lang.ref.WeakReference;

/**
 * EventListener for ActivityState events that keeps the gesture and scale
 * detectors bound to the currently active activity.
 */
public class GestureBinder implements EventListener {

    public final GestureDetectors gestures;

    public GestureBinder(GestureDetectors gestureDetectors) {
        this.gestures = gestureDetectors;
    }

    @Override
    public void onEvent(Object event) throws Exception {
        // Only ActivityState events are expected here; any other event type fails this cast with
        // ClassCastException.
        ActivityState state = (ActivityState) event;
        if (state == ActivityState.RESUMED) {
            GestureDetectors gestures = this.gestures;
            Activity activity = ReportSession.instance.getCurrentActivity();
            WeakReference<Activity> activityRef = gestures.activityRef;
            // Rebuild the detectors only when the resumed activity is not the one already bound
            if (activity != (activityRef != null ? activityRef.get() : null)) {
                // The old detectors are dropped first, so a null current activity leaves no
                // detectors bound to the previous one.
                gestures.gestureDetector = null;
                gestures.scaleGestureDetector = null;
                if (activity != null) {
                    // The weak reference lets the bound activity be garbage-collected after it
                    // finishes.
                    gestures.activityRef = new WeakReference<>(activity);
                    gestures.gestureDetector = new GestureDetector(activity, gestures.new GestureListener());
                    gestures.scaleGestureDetector = new ScaleGestureDetector(activity, gestures.new ScaleListener());
                }
            }
        } else if (state == ActivityState.DESTROYED) {
            GestureDetectors gestures = this.gestures;
            WeakReference<Activity> activityRef = gestures.activityRef;
            // DESTROYED can come from any activity, so the detectors are cleared only when the
            // bound one reports isDestroyed.
            if (activityRef != null) {
                Activity activity = activityRef.get();
                // Release the detectors once the bound activity is gone
                if (activity != null && activity.isDestroyed()) {
                    gestures.gestureDetector = null;
                    gestures.scaleGestureDetector = null;
                }
            }
        }
    }

}
