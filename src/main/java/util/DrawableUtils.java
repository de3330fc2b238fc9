package util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import app.state.FeatureStateReader;

/**
 * Tints the SDK's drawables with its primary colour.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static void tint(Drawable drawable) {
        drawable.mutate().setColorFilter(FeatureStateReader.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
    }
}
