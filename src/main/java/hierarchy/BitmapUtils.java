package hierarchy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.core2.ViewHierarchy;

/**
 * The picture of one view of the hierarchy, scaled down by its scale factor; null for a view
 * without a size.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap capture(ViewHierarchy viewHierarchy) {
        View view = viewHierarchy.view;
        int scale = Math.max(1, viewHierarchy.scaleFactor);
        if (view == null || view.getWidth() / scale <= 0 || view.getHeight() / scale <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth() / scale, view.getHeight() / scale, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / scale, 1f / scale);
        view.draw(canvas);
        return bitmap;
    }
}
