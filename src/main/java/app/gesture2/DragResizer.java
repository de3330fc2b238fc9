package app.gesture2;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lets the user drag an SDK dialog's edge: while the finger moves the view's height follows it,
 * and on release the view takes its height back; a drag up by more than a quarter of the height
 * reshows the survey in full, one down by as much opens it ({@link DragCallbacks}). The drag state
 * is static, one dialog being dragged at a time.
 */
public final class DragResizer {

    public static DragCallbacks callbacks;
    public static int originalHeight = -1;
    public static float lastRawY = -1;
    private static float startRawY;

    /** What a drag (and, for announcements, a scroll) tells its screen. */
    public interface DragCallbacks {
        default void openSurvey() {
        }

        default void reshowSurvey() {
        }

        default void onScrollStart() {
        }

        default void onScrollEnd() {
        }
    }

    private DragResizer() {
    }

    /**
     * Follows one touch event on the view. A view whose screen handles touches itself is resized
     * only from its top edge (fromTop false: the drag grows it upward).
     */
    public static void attach(View view, MotionEvent event, boolean handlesTouch, boolean fromTop, DragCallbacks dragCallbacks) {
        callbacks = dragCallbacks;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (originalHeight == -1) originalHeight = view.getHeight();
                startRawY = lastRawY = event.getRawY();
                if (callbacks != null) callbacks.onScrollStart();
                break;
            case MotionEvent.ACTION_MOVE:
                if (params == null || originalHeight <= 0) break;
                float moved = event.getRawY() - startRawY;
                params.height = Math.max(originalHeight / 2, (int) (originalHeight + (fromTop ? moved : -moved)));
                view.setLayoutParams(params);
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dragged = event.getRawY() - startRawY;
                if (params != null && originalHeight > 0) {
                    params.height = handlesTouch ? ViewGroup.LayoutParams.WRAP_CONTENT : originalHeight;
                    view.setLayoutParams(params);
                }
                if (callbacks != null) {
                    callbacks.onScrollEnd();
                    if (originalHeight > 0 && -dragged > originalHeight / 4f) {
                        callbacks.reshowSurvey();
                    } else if (originalHeight > 0 && dragged > originalHeight / 4f) {
                        callbacks.openSurvey();
                    }
                }
                originalHeight = -1;
                lastRawY = -1;
                break;
            default:
                break;
        }
    }
}
