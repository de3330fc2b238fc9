/*
 * Receives either the boolean result of a background deletion or the error thrown while deleting.
 */
package app.file;

public interface DeleteCallback<T> {
    void onSuccess(T isFileDeleted);

    void onError(Throwable error);
}
