/*
 * Round position marker, drawn as a filled circle of radius 12 with a white outline and hit-tested
 * against a wider radius of 42.
 */
package annotation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

public class PointMarker {
    public PointF point = new PointF();
    public int color;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setPoint(float x, float y) {
        this.point = new PointF(x, y);
    }

    // Draw marker
    public void draw(Canvas canvas) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(point.x, point.y, 12, paint);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawCircle(point.x, point.y, 12, paint);
    }

    // Check if touch is inside marker
    public boolean containsPoint(PointF p) {
        float dx = point.x - p.x;
        float dy = point.y - p.y;
        // Squared distances avoid a square root. With dx 30 and dy 30 the sum is 1800, above 42 *
        // 42 = 1764, so that touch misses.
        return dx * dx + dy * dy <= 42 * 42;
    }
}
