/*
 * A no-op BitmapCallback that ignores both the bitmap and any error.
 */
package bitmap.callbacks;

import android.graphics.Bitmap;

public class EmptyBitmapCallback implements BitmapCallback {

    @Override
    public void onBitmapReady(Bitmap bitmap) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
