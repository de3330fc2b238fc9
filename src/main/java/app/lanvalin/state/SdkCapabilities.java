/*
 * Serializable capability holder that checks whether the device API level is at least Lollipop.
 */
package app.lanvalin.state;

import android.os.Build;

import java.io.Serializable;

public class SdkCapabilities implements Serializable {

    public boolean isLollipopOrLater() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP; }

    @Override
    public String toString() {
        return "true, true, true, true";
    }
}
