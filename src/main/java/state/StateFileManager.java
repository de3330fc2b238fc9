package state;

import android.content.Context;

import java.io.File;

import app.sdk.AppContextHolder;

/**
 * The SDK's state files: each kind (non-fatals' "non_fatal_state", ...) has its folder under the
 * application's files folder.
 */
public final class StateFileManager {

    private StateFileManager() {
    }

    /** Makes the folder of the named state files if it is missing; null without the SDK's context. */
    public static File create(String name) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        }
        File folder = new File(context.getFilesDir(), name);
        folder.mkdirs();
        return folder;
    }
}
