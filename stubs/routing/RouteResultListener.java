// Stand-in for the Google Directions client library's callback (not served here).
package routing;

import directions.Direction;

public interface RouteResultListener {
    void onRoutesLoaded(Direction direction);

    void onFailure(Throwable error);
}
