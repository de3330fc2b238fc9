/*
 * Runnable that keeps an AlertController and two views in final fields and, when run, hands them
 * together with the controller's A field to the static AlertController.c.
 */
package app.ui.compat;

import android.view.View;

import androidx.appcompat.app.AlertController;

public class AlertControllerRunnable implements Runnable {
    public final AlertController controller;
    public final View view;
    public final View secondaryView;

    public AlertControllerRunnable(AlertController controller, View view, View secondaryView) {
        this.controller = controller;
        this.view = view;
        this.secondaryView = secondaryView;
    }

    @Override
    public void run() {
        AlertController.c(this.controller.A, this.view, this.secondaryView);
    }
}
