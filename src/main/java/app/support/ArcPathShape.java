/*
 * Builds a shape corner as one straight segment, sized by distance times scale.
 */
package app.support;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public class ArcPathShape extends CornerTreatment {
  @Override
  public void getCornerPath(ShapePath path, float totalDegrees, float distance, float scale) {
    path.reset(0, distance * scale, 180, 180 - totalDegrees);

    // Since sin(90 - θ) is cos θ, 90 degrees with distance 10 and scale 1 ends at (10, 0).
    double horizontalScale = Math.sin(Math.toRadians(totalDegrees)) * scale * distance;
    double verticalScale =  Math.sin(Math.toRadians(90 - totalDegrees)) * scale * distance;

    path.lineTo((float) horizontalScale, (float) verticalScale);
  }
}
