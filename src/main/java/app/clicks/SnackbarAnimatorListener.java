/*
 * Fades a Snackbar's contents out and reports the end. When the animation starts, the message view
 * and, if visible, the action button go from full opacity to transparent over 180 ms with no
 * delay. When it ends, d is called on the Snackbar with the reason given at construction.
 */
package app.clicks;

import android.view.View;
import android.widget.Button;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.instabug.featuresrequest.ui.custom.SnackbarLayout;
import com.instabug.featuresrequest.ui.custom.Snackbar;


public class SnackbarAnimatorListener extends ViewPropertyAnimatorListenerAdapter {
    public final Snackbar manager;
    public final int dismissReason;

    public SnackbarAnimatorListener(Snackbar manager, int reason) {
        this.manager = manager;
        this.dismissReason = reason;
    }

    @Override
    public void onAnimationEnd(View view) {
        manager.d(dismissReason);
    }

    @Override
    public void onAnimationStart(View view) {
        SnackbarLayout snackbarLayout = manager.c;
        View messageView = snackbarLayout.q;
        if (messageView != null) {
            messageView.setAlpha(1.0F);
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(snackbarLayout.q);
            animator.alpha(0.0F);
            animator.setDuration(180L);
            animator.setStartDelay(0L);
            animator.start();
        }
        Button actionView = snackbarLayout.r;
        // The button is faded only when its visibility is VISIBLE (0), so a hidden or gone button
        // is left untouched.
        if (actionView != null && actionView.getVisibility() == 0) {
            View button = snackbarLayout.r;
            button.setAlpha(1.0F);
            ViewPropertyAnimatorCompat buttonAnimator = ViewCompat.animate(snackbarLayout.r);
            buttonAnimator.alpha(0.0F);
            buttonAnimator.setDuration(180L);
            buttonAnimator.setStartDelay(0L);
            buttonAnimator.start();
        }
    }
}
