/*
 * On success, this deletion callback logs the result and removes the stored crash with the given
 * id. On error it only logs the throwable.
 */
package crashes;

import logging.Logger2;
import app.file.DeleteCallback;
import storage.CrashStorage;

public class CrashDeletionCallback implements DeleteCallback {

    public final String crashId;

    public CrashDeletionCallback(String crashId) {
        this.crashId = crashId;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast requires a Boolean result, and any other type throws ClassCastException.
        Logger2.debug("InstabugCrashesUploaderJob", "result:" + (Boolean) o);
        Logger2.debug("InstabugCrashesUploaderJob", "deleting crash:" + crashId);
        if (crashId != null)
            CrashStorage.deleteCrash(crashId);
    }

    @Override
    public void onError(Throwable throwable) {
        Logger2.error("InstabugCrashesUploaderJob", throwable.getClass().getSimpleName(), throwable);
    }
}
