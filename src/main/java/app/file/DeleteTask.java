/*
 * Runnable that deletes through the FileDeleter and reports the boolean result, or any Throwable,
 * to the callback; a null callback discards both.
 */
package app.file;

public class DeleteTask implements Runnable {
    public final FileDeleter deleter;
    public final DeleteCallback callback;

    public DeleteTask(FileDeleter deleter, DeleteCallback callback) {
        this.deleter = deleter;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final boolean isSuccess = deleter.deleteFile();
            if (callback != null) {
                // This call is inside the try, so an exception thrown by onSuccess is also
                // delivered to onError.
                callback.onSuccess(isSuccess);
            }
        } catch (Throwable ex) {
            if (callback != null) {
                callback.onError(ex);
            }
        }
    }
}
