package app.qrcode;

import android.graphics.Bitmap;

/** Told when QrBitmapTask has rendered a payment QR, or could not. */
public interface QrCallback {
    void onBitmapReady(Bitmap bitmap);

    void onBitmapFailed();
}
