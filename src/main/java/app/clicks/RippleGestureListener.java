/*
 * Forwards long presses to a ripple view and marks single taps as handled.
 */
package app.clicks;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.instabug.featuresrequest.ui.custom.IbFrRippleView;

public class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final IbFrRippleView rippleView;

    public RippleGestureListener(IbFrRippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // The event goes to a first, then b is called with TRUE, in that order.
        this.rippleView.a(e);
        this.rippleView.b(Boolean.TRUE);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true reports the tap as consumed; no other work is done for it.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }
}
