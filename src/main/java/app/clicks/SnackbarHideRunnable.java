package app.clicks;

import android.view.animation.Interpolator;

import com.instabug.featuresrequest.ui.custom.b_2;
import com.instabug.featuresrequest.ui.custom.d;

public class SnackbarHideRunnable implements Runnable {
    public final d owner;

    public SnackbarHideRunnable(d owner) {
        this.owner = owner;
    }

    /**
     * Passes 3 to d, the method SnackbarAnimatorListener calls with its dismissReason.
     */
    @Override
    public void run() {
        b_2 manager = owner.a;
        Interpolator interpolator = b_2.f;
        manager.d(3);
    }
}
