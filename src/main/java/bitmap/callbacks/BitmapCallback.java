package bitmap.callbacks;

import android.graphics.Bitmap;

/**
 * Receives the outcome of a bitmap request, either the bitmap or the failure.
 */
public interface BitmapCallback {

    /**
     * <p>Notify the receiver that a {@link Bitmap} is ready.</p>
     *
     * @param bitmap The requested bitmap
     */
    void onBitmapReady(Bitmap bitmap);

    /**
     * <p>Notify the receiver that getting the bitmap failed.</p>
     *
     * @param e The corresponding throwable
     */
    void onError(Throwable e);

}
