package app.gesture;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

import app.session.ActivityState;
import eventbus.ActivityStateEvents;
import io.reactivex.disposables.Disposable;
import logging.Logger2;

/**
 * The state of the touch in progress, as TouchEventTracker classifies it: where and when the
 * finger went down and up, whether it moved (a scroll or fling) or was handled (a pinch), and the
 * detectors bound to the screen in front (GestureBinder keeps them bound).
 */
public class GestureDetectors {

    public static GestureDetectors instance;

    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleGestureDetector;
    public WeakReference<Activity> activityRef;
    public float downX, downY;
    public long downTime, upTime;
    public boolean moved, handled;
    /** A press held longer than this and shorter than maxLongPress is a long press. */
    public final long minLongPress = ViewConfiguration.getLongPressTimeout();
    public final long maxLongPress = 5000;
    public final Disposable activityStates;

    @SuppressWarnings("unchecked")
    public GestureDetectors() {
        GestureBinder binder = new GestureBinder(this);
        try {
            binder.onEvent(ActivityState.RESUMED);
        } catch (Exception e) {
            Logger2.error("GestureDetectors", "binding the detectors failed", e);
        }
        activityStates = ActivityStateEvents.getEventBus().subscribe(binder);
    }

    /** A tap or long press of the app's screen: a user step. */
    public void dispatchGesture(String gesture, MotionEvent event) {
        UserStepsTracker.getInstance().onGesture(gesture, event.getRawX(), event.getRawY());
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            moved = true;
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            moved = true;
            return false;
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            handled = true;
            return false;
        }
    }
}
