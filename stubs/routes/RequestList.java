// Stand-in for the Google Directions client library's route step (not served here): start, the
// points between, end, and whether it is drawn in the alternate (non-driving) style.
package routes;

import directions.Coordinate;
import directions.StepPoints;

public class RequestList {
    private final Coordinate origin;
    private final Coordinate destination;
    private final StepPoints waypoints;
    private final boolean alternate;

    public RequestList(Coordinate origin, Coordinate destination, StepPoints waypoints, boolean alternate) {
        this.origin = origin;
        this.destination = destination;
        this.waypoints = waypoints;
        this.alternate = alternate;
    }

    public Coordinate getOrigin() {
        return origin;
    }

    public Coordinate getDestination() {
        return destination;
    }

    public StepPoints getWaypoints() {
        return waypoints;
    }

    public boolean isAlternate() {
        return alternate;
    }
}
