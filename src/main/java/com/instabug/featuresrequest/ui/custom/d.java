package com.instabug.featuresrequest.ui.custom;

import app.clicks.SnackbarHideRunnable;
import app.task.TaskRunner;

/**
 * What the snackbar queue (SnackbarManager) tells a snackbar a: show now, or go for an event. A snackbar not
 * on screen is hidden at once (SnackbarHideRunnable), else it slides out.
 */
public class d {
    public final Snackbar a;

    public d(Snackbar snackbar) {
        this.a = snackbar;
    }

    public void show() {
        TaskRunner.runOnMainThread(a::e);
    }

    public void dismiss(int event) {
        if (a.c.isShown()) {
            TaskRunner.runOnMainThread(() -> a.a(event));
        } else {
            TaskRunner.runOnMainThread(new SnackbarHideRunnable(this));
        }
    }
}
