package app.support;

public class ArcPathShape extends shape.Strategy {
  @Override
  public void addArc(EdgePath path, float totalDegrees, float distance, float scale) {
    path.arcTo(0, distance * scale, 180, 180 - totalDegrees);

    // End point of the arc. With totalDegrees 30, distance 10 and scale 1, x = 5 and y ≈ 8.66.
    double horizontalScale = Math.sin(Math.toRadians(totalDegrees)) * scale * distance;
    double verticalScale =  Math.sin(Math.toRadians(90 - totalDegrees)) * scale * distance;

    path.lineTo((float) horizontalScale, (float) verticalScale);
  }
}
