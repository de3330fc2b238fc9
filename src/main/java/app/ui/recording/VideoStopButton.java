/*
 * Floating button showing a screen-recording stop icon: a stroked circle around a filled rounded
 * square, red when enabled and grey when disabled. initView sets the button's size and id, and
 * getIconDrawable builds the icon from three dimension resources into an anti-aliased
 * ShapeDrawable. The content description comes from a string resource.
 */
package app.ui.recording;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;

public class VideoStopButton extends FloatingButtonBase {

    public VideoStopButton(final Context context) {
        super(context, null);
    }

    @Override
    public void initView(final Context context, AttributeSet attrs) {
        super.initView(context, attrs);
        setSize(1);
        setId(org.drarolin.nca.R.id.instabug_video_stop_button);

    }

    @Override
    public Drawable getIconDrawable() {
        final float length = getDimension(org.drarolin.nca.R.dimen.instabug_fab_icon_size_mini);
        final float size = getDimension(org.drarolin.nca.R.dimen.instabug_fab_size_mini);
        // Used for both circle centre coordinates, so the circle is centred in the icon's
        // length-by-length box.
        final float radius = length / 2.0F;
        final float strokeWidth = getDimension(org.drarolin.nca.R.dimen.instabug_fab_circle_icon_stroke);

        Shape rectShape = new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                // Colour is chosen at draw time, so the icon follows the enabled state on each
                // redraw.
                if (isEnabled()) {
                    paint.setColor(Color.RED);
                } else {
                    paint.setColor(Color.parseColor("#D1D1D6"));
                }

                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                canvas.drawCircle(radius, radius, size / 2.0F, paint);
                paint.setStyle(Paint.Style.FILL);
                RectF rect = new RectF(0F, 0F, length, length);

                // Shrinks the square by half the stroke width on every side; for example, with
                // strokeWidth 4 the square spans 2 to length minus 2 on each axis.
                final float inset = strokeWidth / 2.0F;

                rect.inset(inset, inset);

                canvas.drawRoundRect(rect, 4F, 4F, paint);
            }
        };

        ShapeDrawable drawable = new ShapeDrawable(rectShape);
        drawable.getPaint().setAntiAlias(true);
        return drawable;
    }

    @Override
    public int getButtonContentDescription() {
        return org.drarolin.nca.R.string.ibg_scren_recording_stop_btn_content_description;
    }
}
