/*
 * Rebuilds the floating record button overlay after a configuration change: it removes the old
 * overlay and hint, clears fabParams so the button is placed again at its default corner, and
 * re-attaches to the current activity at the new screen size.
 */
package screenrecording.fab;

import android.app.Activity;
import android.content.res.Configuration;

import events.EventListener;
import app.session.AppConfig;
import eventbus.ConfigurationChangeEvent;

public class ConfigChangeHandler implements EventListener<ConfigurationChangeEvent> {
    public final ScreenRecordingFab fab;

    public ConfigChangeHandler(ScreenRecordingFab f) {
        this.fab = f;
    }

    @Override
    public void onEvent(ConfigurationChangeEvent e) throws Exception {
        Configuration newConfig = e.newConfiguration;
        // Without a new configuration or a current activity, the existing overlay is left
        // untouched.
        if (newConfig != null) {
            ScreenRecordingFab recorder = fab;
            Activity activity = AppConfig.INSTANCE.getCurrentActivity();
            if (activity != null) {
                recorder.removeOverlay();

                recorder.hideHint();

                recorder.fabParams = null;

                // Converts dp to pixels and truncates, e.g. 411 dp at density 2.625 gives 1078 px.
                recorder.screenWidth = (int) (newConfig.screenWidthDp * activity.getApplicationContext().getResources().getDisplayMetrics().density);
                recorder.screenHeight = (int) (newConfig.screenHeightDp * activity.getApplicationContext().getResources().getDisplayMetrics().density);
                recorder.attachToActivity(activity, recorder.screenWidth, recorder.screenHeight);
            }
        }
    }
}
