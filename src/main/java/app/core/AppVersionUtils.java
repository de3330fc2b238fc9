package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app's version, as its package says; the SDK keeps it as "versionName (versionCode)",
 * e.g. "5.4.1.6 (5416)", "unknown" when the package manager does not know the app.
 */
public final class AppVersionUtils {

    private AppVersionUtils() {
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionName : null;
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.getLongVersionCode() : -1;
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionName + " (" + info.getLongVersionCode() + ")" : "unknown";
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
