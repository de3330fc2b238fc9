// Stand-in for the Google Directions client library's coordinate (not served here).
package directions;

import com.google.android.gms.maps.model.LatLng;

public class Coordinate {
    private final LatLng latLng;

    public Coordinate(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng toLatLng() {
        return latLng;
    }
}
