/*
 * When run, calls d with the fixed value 3 on the Snackbar held in the owner's a field.
 */
package app.clicks;

import android.view.animation.Interpolator;

import com.instabug.featuresrequest.ui.custom.Snackbar;
import com.instabug.featuresrequest.ui.custom.d;

public class SnackbarHideRunnable implements Runnable {
    public final d owner;

    public SnackbarHideRunnable(d owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Snackbar manager = owner.a;
        Interpolator interpolator = Snackbar.f;
        manager.d(3);
    }
}
