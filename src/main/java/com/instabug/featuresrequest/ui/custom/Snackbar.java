package com.instabug.featuresrequest.ui.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import app.clicks.SnackbarAnimatorListener;
import app.clicks.SnackbarTouchListener;
import org.drarolin.nca.R;

/**
 * The feature requests' snackbar: a message (and an optional action) shown at the bottom of a
 * screen for a while, one at a time (SnackbarManager queues them). A tap dismisses it; it slides in and out
 * with interpolator f. Dismiss events: 1 action, 2 timeout, 3 touch or replaced, 4 consecutive.
 */
public class Snackbar {
    public static final Interpolator f = new DecelerateInterpolator();
    public final ViewGroup parent;
    public final SnackbarLayout c;
    public final d callback = new d(this);
    public final int duration;

    private Snackbar(ViewGroup parent, int duration) {
        this.parent = parent;
        this.duration = duration;
        this.c = (SnackbarLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.ib_fr_snackbar_layout, parent, false);
    }

    /** A snackbar over the nearest frame of view (0 short, else long). */
    public static Snackbar make(View view, CharSequence text, int duration) {
        View frame = view;
        while (!(frame instanceof FrameLayout) && frame.getParent() instanceof View) {
            frame = (View) frame.getParent();
        }
        Snackbar snackbar = new Snackbar(frame instanceof ViewGroup ? (ViewGroup) frame : (ViewGroup) view, duration);
        snackbar.c.q.setText(text);
        return snackbar;
    }

    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        c.r.setText(text);
        c.r.setVisibility(View.VISIBLE);
        c.r.setOnClickListener(v -> {
            listener.onClick(v);
            c(1);
        });
        return this;
    }

    public void show() {
        SnackbarManager.a().show(duration, callback);
    }

    /** Asks the queue to dismiss this snackbar for the event. */
    public void c(int event) {
        SnackbarManager.a().dismiss(callback, event);
    }

    /** Puts the view on screen and slides it in. */
    public void e() {
        if (c.getParent() == null) parent.addView(c);
        if (c.getHeight() == 0) {
            c.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    v.removeOnLayoutChangeListener(this);
                    Snackbar.this.e();
                }
            });
            return;
        }
        c.setOnTouchListener(new SnackbarTouchListener(this));
        c.setTranslationY(c.getHeight());
        ViewCompat.animate(c).translationY(0f).setInterpolator(f).setDuration(250L).start();
    }

    /** Slides the view out; SnackbarAnimatorListener hides it at the end. */
    public void a(int event) {
        ViewCompat.animate(c).translationY(c.getHeight()).setInterpolator(f).setDuration(250L)
                .setListener(new SnackbarAnimatorListener(this, event)).start();
    }

    /** The view is gone: it leaves the screen and the queue shows the next snackbar. */
    public void d(int event) {
        SnackbarManager.a().dismissed(callback);
        parent.removeView(c);
    }
}
