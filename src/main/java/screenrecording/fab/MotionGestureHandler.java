/*
 * Stores both fingers' start points when the second finger goes down. Each later move, or a finger
 * lifting, is checked against them, and handle runs once the swipe passes. Lifting the last finger
 * or a cancel clears tracking.
 */
package screenrecording.fab;

import android.view.MotionEvent;

import app.gesture.GestureInvoker;
import invocation.GestureType;

/**
 * The two-finger swipe to the left: both fingers down, then both moved left by more than a fifth
 * of the screen's width while staying within a half of that vertically, invokes the SDK.
 */
public class MotionGestureHandler extends GestureInvoker {

    public final float[] downX = new float[2];
    public final float[] downY = new float[2];
    public boolean tracking;

    public MotionGestureHandler() {
        super(GestureType.TWO_FINGER_SWIPE_LEFT);
    }

    @Override
    public void handleTouchEvent(MotionEvent event) {
        if (event == null) return;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Tracking runs only with exactly two fingers down; a third finger going down
                // stops it.
                tracking = event.getPointerCount() == 2;
                for (int i = 0; tracking && i < 2; i++) {
                    downX[i] = event.getX(i);
                    downY[i] = event.getY(i);
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_POINTER_UP:
                if (!tracking || event.getPointerCount() != 2) break;
                // For example, on a 1080-pixel-wide screen each finger must move over 216 px left
                // and drift under 108 px vertically.
                float distance = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels / 5f;
                boolean swiped = true;
                for (int i = 0; i < 2; i++) {
                    swiped &= downX[i] - event.getX(i) > distance && Math.abs(event.getY(i) - downY[i]) < distance / 2;
                }
                if (swiped) {
                    // Cleared before handle so that one gesture invokes it only once.
                    tracking = false;
                    handle(null);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            default:
                break;
        }
    }
}
