package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app's version as the SDK keeps it: "versionName (versionCode)", e.g. "5.4.1.6 (5416)";
 * "unknown" when the package manager does not know the app.
 */
public final class AppVersionUtils {

    private AppVersionUtils() {
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName + " (" + info.getLongVersionCode() + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }
}
