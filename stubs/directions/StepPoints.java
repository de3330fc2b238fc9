// Stand-in for the Google Directions client library's step polyline (not served here): the
// points between a step's start and end.
package directions;

import com.google.android.gms.maps.model.LatLng;
import java.util.List;

public class StepPoints {
    private final List<LatLng> points;

    public StepPoints(List<LatLng> points) {
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
