package app.gesture;

import android.net.Uri;
import android.view.MotionEvent;

/**
 * Invokes the SDK for one gesture: {@link #handle} with the screenshot taken, if any; a
 * motion-based handler also receives the raw touches.
 */
public interface GestureHandler {

    void handle(Uri screenshotUri);

    default void handleTouchEvent(MotionEvent event) {
    }
}
