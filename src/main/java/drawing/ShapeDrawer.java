/*
 * Strokes a closed four-sided outline through the given corners, using a fixed color and stroke
 * width.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.io.Serializable;

/**
 * Draws an annotation's outline through its four corners (clockwise from the top left).
 */
public class ShapeDrawer implements Serializable {

    public final int color;
    public final float strokeWidth;

    public ShapeDrawer(int color, float strokeWidth) {
        this.color = color;
        this.strokeWidth = strokeWidth;
    }

    public void draw(Canvas canvas, PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {
        // A new anti-aliased paint is made on each call, and its STROKE style leaves the inside
        // unfilled.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        Path path = new Path();
        path.moveTo(topLeft.x, topLeft.y);
        path.lineTo(topRight.x, topRight.y);
        path.lineTo(bottomRight.x, bottomRight.y);
        path.lineTo(bottomLeft.x, bottomLeft.y);
        // close joins bottomLeft back to topLeft. For example, corners (0,0), (10,0), (10,5) and
        // (0,5) outline a 10 by 5 rectangle.
        path.close();
        canvas.drawPath(path, paint);
    }
}
