/*
 * Carries the outcome of an image load: a status code with either a bitmap or an error, and the
 * other field left null.
 */
package core.model;

import android.graphics.Bitmap;

public class ImageResult {
    public final int status;
    public Bitmap bitmap;
    public Throwable error;

    public ImageResult(int status, Bitmap bitmap) {
        this.status = status;
        this.bitmap = bitmap;
    }

    public ImageResult(int status, Throwable error) {
        this.status = status;
        this.error = error;
    }
}
