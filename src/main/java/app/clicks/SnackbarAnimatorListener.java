package app.clicks;

import android.view.View;
import android.widget.Button;

import animation.ViewAnimatorListener;

import com.instabug.featuresrequest.ui.custom.SnackbarLayout;
import com.instabug.featuresrequest.ui.custom.b_2;

import java.util.WeakHashMap;

import view.ViewCompat;
import view.ViewPropertyAnimatorCompat;

/**
 * Fades the message and action views out when the animation starts, and forwards dismissReason to
 * d when it ends.
 */
public class SnackbarAnimatorListener extends ViewAnimatorListener {
    public final b_2 manager;
    public final int dismissReason;

    public SnackbarAnimatorListener(b_2 manager, int reason) {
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
            WeakHashMap<View, String> weakHashMap = ViewCompat.a;
            // Alpha is reset to 1 first, so the fade always starts from fully opaque, even if an
            // earlier animation stopped partway.
            messageView.setAlpha(1.0F);
            ViewPropertyAnimatorCompat animator = ViewCompat.b(snackbarLayout.q);
            animator.a(0.0F);
            animator.c(180L);
            animator.g(0L);
            animator.i();
        }
        Button actionView = snackbarLayout.r;
        // The action view is animated only while it is View.VISIBLE (0).
        if (actionView != null && actionView.getVisibility() == 0) {
            View button = snackbarLayout.r;
            WeakHashMap<View, String> buttonNameMap = ViewCompat.a;
            button.setAlpha(1.0F);
            ViewPropertyAnimatorCompat buttonAnimator = ViewCompat.b(snackbarLayout.r);
            buttonAnimator.a(0.0F);
            buttonAnimator.c(180L);
            buttonAnimator.g(0L);
            buttonAnimator.i();
        }
    }
}
