/*
 * Widens one bounds builder by the origin, any waypoints and the destination of each point of each
 * item of route.steps().
 */
package bounds

import com.google.android.gms.maps.model.LatLngBounds
import directions.Route

/** The bounds that hold every point of a route. */
object RouteBounds {
    @JvmStatic
    fun of(route: Route): LatLngBounds {
        val builder = LatLngBounds.Builder()
        for (leg in route.steps()) {
            for (step in leg.points()) {
                builder.include(step.origin.toLatLng())
                step.waypoints?.points?.forEach { builder.include(it) }
                builder.include(step.destination.toLatLng())
            }
        }
        // build throws IllegalStateException when nothing was included.
        return builder.build()
    }
}
