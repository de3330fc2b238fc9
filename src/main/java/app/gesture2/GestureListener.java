/*
 * Adapts a GestureDetector to a callback interface whose methods all default to no-ops, so a
 * caller overrides only what it needs. A fling is classified by the distance between its start and
 * end points, not by its velocity.
 */
package app.gesture2;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a gesture detector's taps, flings and long presses into {@link GestureCallbacks}: a fling
 * mostly sideways is a left or right swipe, one mostly vertical an up or down swipe.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    public interface GestureCallbacks {
        default void onTap() {
        }

        default void onSwipeLeft() {
        }

        default void onSwipeRight() {
        }

        default void onSwipeUp() {
        }

        default void onSwipeDown() {
        }

        default void onFlingStart() {
        }

        default void onFlingEnd() {
        }

        default void onSingleTapUp() {
        }

        default void onLongPress() {
        }
    }

    public final GestureCallbacks callbacks;

    public GestureListener(GestureCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down is what lets the detector go on to report taps, flings and long
        // presses for this touch.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        callbacks.onSingleTapUp();
        // One tap fires both callbacks, onSingleTapUp first.
        callbacks.onTap();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        callbacks.onLongPress();
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // The detector can pass a null start event; no fling is reported then.
        if (start == null || end == null) return false;
        callbacks.onFlingStart();
        float dx = end.getX() - start.getX();
        float dy = end.getY() - start.getY();
        // Example: dx -120, dy 40 gives a left swipe; equal distances, such as dx 50, dy 50, fall
        // through to the vertical branch, here a down swipe.
        if (Math.abs(dx) > Math.abs(dy)) {
            if (dx > 0) callbacks.onSwipeRight(); else callbacks.onSwipeLeft();
        } else if (dy > 0) {
            callbacks.onSwipeDown();
        } else {
            callbacks.onSwipeUp();
        }
        // Every classified fling is bracketed by onFlingStart and onFlingEnd.
        callbacks.onFlingEnd();
        return true;
    }
}
