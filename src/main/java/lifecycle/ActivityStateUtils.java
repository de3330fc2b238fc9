/*
 * Treats a null, finishing or destroyed activity alike as gone, so callers can skip work on it.
 */
package lifecycle;

import android.app.Activity;

public final class ActivityStateUtils {

    private ActivityStateUtils() {
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
