/*
 * Draws a QR code on a background thread and hands it to a QrCallback on the main thread.
 * doInBackground encodes the first text into a size-by-size bit matrix and turns it into black and
 * white pixels. A null bitmap means the encoding failed, and onPostExecute reports that as
 * onBitmapFailed.
 */
package app.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** Renders a QR code of the given text, size x size pixels, off the main thread. */
public class QrBitmapTask extends AsyncTask<String, Void, Bitmap> {
    private final QrCallback callback;
    private final int size;

    public QrBitmapTask(QrCallback callback, int size) {
        this.callback = callback;
        this.size = size;
    }

    @Override
    protected Bitmap doInBackground(String... texts) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(texts[0], BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels go row by row, so with size 3 the cell x=2, y=1 lands at index 5.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            // An encoding error or a rejected argument gives null, which onPostExecute turns into
            // onBitmapFailed.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            callback.onBitmapReady(bitmap);
        } else {
            callback.onBitmapFailed();
        }
    }
}
