package shared;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Small helpers the SDK's screens share.
 */
public final class SharedUtils {

    private SharedUtils() {
    }

    /** Fragment arguments holding one value. */
    public static Bundle bundleWithSerializable(String key, Serializable value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, value);
        return bundle;
    }
}
