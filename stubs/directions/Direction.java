// Stand-in for the Google Directions client library's result (not served here).
package directions;

import java.util.List;

/**
 * Success means exactly the status "OK", compared case-sensitively.
 */
public class Direction {
    private final String status;
    private final String errorMessage;
    private final List<Route> routes;

    public Direction(String status, String errorMessage, List<Route> routes) {
        this.status = status;
        this.errorMessage = errorMessage;
        this.routes = routes;
    }

    public boolean isSuccessful() {
        return "OK".equals(status);
    }

    public List<Route> routes() {
        return routes;
    }

    public String errorMessage() {
        return errorMessage;
    }
}
