package app.clicks;

import android.view.MotionEvent;
import android.view.View;

import com.instabug.featuresrequest.ui.custom.b_2;

public class SnackbarTouchListener implements View.OnTouchListener {
    public final b_2 manager;

    public SnackbarTouchListener(b_2 manager) {
        this.manager = manager;
    }

    /**
     * Returning false leaves the event unconsumed, so the view still handles the touch itself.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            manager.c(3);
        }
        return false;
    }
}
