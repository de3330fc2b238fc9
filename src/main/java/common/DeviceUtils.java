package common;

import android.content.Context;

/**
 * What the SDK's screens ask of the device.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** A short screen (under 480dp high, a phone in landscape for example). */
    public static boolean isCompactScreen(Context context) {
        return context.getResources().getConfiguration().screenHeightDp < 480;
    }
}
