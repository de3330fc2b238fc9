// Stand-in for the Google Directions client library's route (not served here): its legs.
package directions;

import java.util.List;

public class Route {
    private final List<Leg> legs;

    public Route(List<Leg> legs) {
        this.legs = legs;
    }

    public List<Leg> steps() {
        return legs;
    }
}
