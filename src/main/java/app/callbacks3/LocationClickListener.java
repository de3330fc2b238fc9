package app.callbacks3;

import android.view.View;

import org.drarolin.nca.requestnaqla.RequestDrarolinLocationActivity;

public final class LocationClickListener implements View.OnClickListener {
    /**
     * Stateless, so one shared instance serves every view.
     */
    public static final LocationClickListener instance = new LocationClickListener();

    @Override
    public final void onClick(View view) {
        // Only reads the activity's static field; the click has no other effect
        int num = RequestDrarolinLocationActivity.DEFAULT_VALUE;
    }
}
