/*
 * Reacts to activity state events for the floating record button. Ordinal 2 re-attaches the
 * overlay to the current activity using that activity's pixel size, ordinal 3 removes the overlay
 * and hint, and every other state is ignored.
 */
package screenrecording.fab;

import android.app.Activity;

import events.EventListener;
import app.session.ActivityState;
import app.session.AppConfig;
import logging.Logger2;

public class RecordingStateHandler implements EventListener<ActivityState> {
    public final ScreenRecordingFab fab;

    public RecordingStateHandler(ScreenRecordingFab f) {
        this.fab = f;
    }

    @Override
    public void onEvent(ActivityState e) throws Exception {
        ScreenRecordingFab recorder = fab;
        int pf = e.ordinal();
        if (pf != 2) {
            if (pf == 3) {
                recorder.removeOverlay();
                recorder.hideHint();
            }
        } else {
            Activity activity = AppConfig.INSTANCE.getCurrentActivity();
            if (activity != null) {
                // fabParams is not cleared here, so the button keeps its earlier position when the
                // overlay is re-attached.
                recorder.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
                recorder.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                recorder.attachToActivity(activity, recorder.screenWidth, recorder.screenHeight);
            } else {
                Logger2.i("ScreenRecordingFab", "current activity equal null");
            }
        }
    }
}
