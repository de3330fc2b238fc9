/*
 * Forwards gesture and drag callbacks to an announcement view: when a fling or a scroll ends it
 * asks the view to refresh, and every other callback does nothing.
 */
package app.announcements;

import android.view.GestureDetector;

import base.ActionHolder;

import app.gesture2.DragResizer.DragCallbacks;
import app.gesture2.GestureListener.GestureCallbacks;

import java.lang.ref.WeakReference;

public class AnnouncementTouchListener extends ActionHolder implements DragCallbacks, GestureCallbacks {
    public GestureDetector gestureDetector;

    /**
     * The view goes to ActionHolder, and the callbacks below read it back from viewRef as a
     * WeakReference.
     */
    public AnnouncementTouchListener(AnnouncementView object) {
        super(object);
    }

    @Override
    public void onFlingStart() {
        // no-op
    }

    @Override
    public void onFlingEnd() {
        // The weak reference may already be cleared once the view is gone; the refresh is then
        // skipped.
        AnnouncementView iterableView = (AnnouncementView) ((WeakReference) viewRef).get();
        if (iterableView != null) iterableView.refresh();
    }

    @Override
    public void onSingleTapUp() {
        // no-op
    }

    @Override
    public void onScrollStart() {
        // no-op
    }

    @Override
    public void onScrollEnd() {
        AnnouncementView iterableView = (AnnouncementView) ((WeakReference) viewRef).get();
        if (iterableView != null) iterableView.refresh();
    }

    @Override
    public void onLongPress() {
        // no-op
    }
}
