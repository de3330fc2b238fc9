/*
 * Calls c with 3 on its Snackbar when a touch ends with ACTION_UP, and returns false for every
 * event so the view's other touch handling still runs.
 */
package app.clicks;

import android.view.MotionEvent;
import android.view.View;

import com.instabug.featuresrequest.ui.custom.Snackbar;

public class SnackbarTouchListener implements View.OnTouchListener {
    public final Snackbar manager;

    public SnackbarTouchListener(Snackbar manager) {
        this.manager = manager;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            manager.c(3);
        }
        return false;
    }
}
