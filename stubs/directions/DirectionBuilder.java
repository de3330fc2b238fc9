// Stand-in for the Google Directions client library and service (not served here, and the
// service can't be had): a driving route through the given points in straight segments, one leg
// per segment, delivered on the main thread. With optimizeWaypoints the waypoints are visited
// nearest first. Called members only.
package directions;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;
import routes.RequestList;
import routing.RouteResultListener;

/**
 * Each step is a straight origin-to-destination hop with null points, unlike the Directions
 * service's road-following polylines; optimizeWaypoints greedily takes the waypoint with the
 * smallest squared latitude/longitude difference, travel modes only set the alternate flag, and
 * onFailure is never called.
 */
public class DirectionBuilder {
    public static class Params {
        public boolean optimizeWaypoints;
        public String travelMode = "driving";
    }

    private final String apiKey;
    private final LatLng origin;
    private final LatLng destination;
    private final List<LatLng> waypoints;
    private final Params params = new Params();

    public DirectionBuilder(String apiKey, LatLng origin, LatLng destination, List<LatLng> waypoints) {
        this.apiKey = apiKey;
        this.origin = origin;
        this.destination = destination;
        this.waypoints = waypoints == null ? new ArrayList<>() : waypoints;
    }

    public Params getParams() {
        return params;
    }

    public void execute(RouteResultListener listener) {
        Direction direction = route();
        new Handler(Looper.getMainLooper()).post(() -> listener.onRoutesLoaded(direction));
    }

    private Direction route() {
        if (origin == null || destination == null) {
            return new Direction("INVALID_REQUEST", "origin and destination are required", new ArrayList<>());
        }
        List<LatLng> stops = new ArrayList<>();
        stops.add(origin);
        List<LatLng> left = new ArrayList<>(waypoints);
        while (!left.isEmpty()) {
            LatLng last = stops.get(stops.size() - 1);
            LatLng next = left.get(0);
            if (params.optimizeWaypoints) {
                for (LatLng candidate : left) {
                    if (distance(last, candidate) < distance(last, next)) next = candidate;
                }
            }
            left.remove(next);
            stops.add(next);
        }
        stops.add(destination);
        List<Leg> legs = new ArrayList<>();
        for (int i = 0; i + 1 < stops.size(); i++) {
            List<RequestList> steps = new ArrayList<>();
            steps.add(new RequestList(new Coordinate(stops.get(i)), new Coordinate(stops.get(i + 1)), null, !"driving".equals(params.travelMode)));
            legs.add(new Leg(steps));
        }
        List<Route> routes = new ArrayList<>();
        routes.add(new Route(legs));
        return new Direction("OK", null, routes);
    }

    private static double distance(LatLng a, LatLng b) {
        double dLat = a.latitude - b.latitude, dLng = a.longitude - b.longitude;
        return dLat * dLat + dLng * dLng;
    }
}
