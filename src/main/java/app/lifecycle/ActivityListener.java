package app.lifecycle;

import android.app.Activity;

/** Hears the app's screens start and show or hide (UiTraceManager, through ActivityLifecycleCallback). */
public interface ActivityListener {
    void onActivityStarted(Activity activity);

    void onActivityVisibilityChanged(Activity activity, boolean z);
}
