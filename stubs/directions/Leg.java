// Stand-in for the Google Directions client library's route leg (not served here): its steps.
package directions;

import java.util.List;
import routes.RequestList;

public class Leg {
    private final List<RequestList> steps;

    public Leg(List<RequestList> steps) {
        this.steps = steps;
    }

    public List<RequestList> points() {
        return steps;
    }
}
