/*
 * Routes each raw touch event through the SDK's gesture pipeline. When a two-finger-swipe-left
 * gesture is registered and the SDK is enabled and not suppressed, the event is first handed to a
 * motion gesture handler. Then, for a non-null event, the shared GestureDetectors singleton is
 * created on demand and feeds the event to its gesture and scale detectors. It also classifies a
 * finished touch as a long press or a tap from the stored down position and time.
 */
package app.session;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.gesture.GestureDetectors;
import app.sdk.AppContextHolder;
import app.sdk.FeatureState;
import app.sdk.PointerData;
import app.sdk.SdkStateHolder;
import app.gesture.GestureRegistry;
import invocation.GestureType;
import app.gesture.GestureHandler;
import screenrecording.fab.MotionGestureHandler;
import app.state.FeatureStateReader;
import touch.PointerCollector;

import java.util.Arrays;

public class TouchEventTracker {

    /**
     * All state between the down and the up of a touch lives in GestureDetectors, so calls must
     * arrive in event order for one touch stream.
     */
    public static void handleTouchEvent(MotionEvent event) {
        // Returns before touching any singleton when no app context is held, so no detector is
        // created and nothing is dispatched.
        if (!AppContextHolder.isAvailable()) return;

        // Forwarding depends only on TWO_FINGER_SWIPE_LEFT being among the registered types, and a
        // null array leaves it off.
        GestureType[] gestureTypes = GestureRegistry.getInstance().getGestureTypes();
        boolean twoFingerSwipeEnabled = false;
        if (gestureTypes != null) {
            for (GestureType gestureType : gestureTypes) {
                if (gestureType == GestureType.TWO_FINGER_SWIPE_LEFT) {
                    twoFingerSwipeEnabled = true;
                    break;
                }
            }
        }

        if (twoFingerSwipeEnabled) {
            GestureRegistry gestureRegistry = GestureRegistry.getInstance();
            // Forwarding also needs the SDK to be ENABLED and not suppressed. Its state is
            // compared with equals, so it must not be null.
            if (gestureRegistry.handlers != null && SdkStateHolder.getInstance().state.equals(FeatureState.ENABLED) && !FeatureStateReader.isSuppressed()) {
                // Only the first motion-based handler receives the event
                for (int i = 0; i < gestureRegistry.handlers.length(); i++) {
                    GestureHandler gestureHandler = gestureRegistry.handlers.get(i);
                    if (gestureHandler instanceof MotionGestureHandler) {
                        gestureHandler.handleTouchEvent(event);
                        break;
                    }
                }
            }
        }

        if (event != null) {
            if (PointerCollector.instance == null) {
                PointerCollector.instance = new PointerCollector();
            }
            // Coordinates are read per pointer, but the created entries do not keep them
            int pointerCount = event.getPointerCount();
            PointerData[] pointers = new PointerData[pointerCount];
            for (int i = 0; i < event.getPointerCount(); i++) {
                event.getX(i);
                event.getY(i);
                pointers[i] = new PointerData();
            }
            PointerData[] pointerDataArray = Arrays.copyOf(pointers, pointerCount);
            // Created on the first event, and the same instance then carries downX, downY,
            // downTime and the flags across calls.
            if (GestureDetectors.instance == null) {
                GestureDetectors.instance = new GestureDetectors();
            }
            GestureDetectors gestureDetectors = GestureDetectors.instance;
            GestureDetector gestureDetector = gestureDetectors.gestureDetector;
            ScaleGestureDetector scaleGestureDetector = gestureDetectors.scaleGestureDetector;
            // Both detectors see every event, moves included, before the manual classification
            // below, and a null detector is skipped.
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(event);
            }
            if (scaleGestureDetector != null) {
                scaleGestureDetector.onTouchEvent(event);
            }
            // getAction is compared whole, so only the first finger's down and the last finger's
            // up reach these cases. Moves, cancels and secondary-pointer actions fall to default.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:// 开始触摸屏幕
                    // Records the start point and wall-clock time, and resets moved so each touch
                    // starts as unmoved.
                    gestureDetectors.downX = event.getX();
                    gestureDetectors.downY = event.getY();
                    gestureDetectors.downTime = System.currentTimeMillis();
                    gestureDetectors.moved = false;
                    break;
                case MotionEvent.ACTION_UP: // 手指离开屏幕
                    float upX = event.getX();
                    float upY = event.getY();

                    gestureDetectors.upTime = System.currentTimeMillis();

                    // Displacement is measured per axis from the stored down point. If either axis
                    // exceeds 200, nothing is dispatched and handled keeps its previous value.
                    float diffX = Math.abs(gestureDetectors.downX - upX);
                    float diffY = Math.abs(gestureDetectors.downY - upY);

                    // 移动距离必须非常小
                    if (diffX <= 200 && diffY <= 200) {
                        // Example: down at (100, 100) and up at (250, 120) give diffs of 150 and
                        // 20, both within 200. The press counts as long only strictly between
                        // minLongPress and maxLongPress, and otherwise falls to the tap check.
                        long pressDuration = gestureDetectors.upTime - gestureDetectors.downTime;
                        if (pressDuration > gestureDetectors.minLongPress && pressDuration < gestureDetectors.maxLongPress) {
                            gestureDetectors.dispatchGesture("LONG_PRESS", event);
                        } else {
                            // A press outside the long-press window becomes TAP only if nothing
                            // has marked the touch as moved or already handled.
                            if (!gestureDetectors.moved && !gestureDetectors.handled) {
                                gestureDetectors.dispatchGesture("TAP", event);
                            }
                        }
                        // 处理完成后重置 handled
                        gestureDetectors.handled = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
