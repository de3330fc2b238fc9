/*
 * Draws a directions result on a Google map. When the result is non-null and successful, each step
 * of its first route becomes black polylines added to the map, and then the route's bounds and
 * points go to ViewInflater.showRoute. Null results, unsuccessful results and request failures are
 * only logged.
 */
package app.callbacks3

import android.content.Context
import android.graphics.Color
import android.util.Log
import bounds.RouteBounds
import util.ViewInflater
import directions.Direction
import directions.Route
import routes.toLatLng
import com.google.android.gms.maps.GoogleMap as GoogleMapInstance
import app.bugreport.core.CoreUtils
import routing.RouteResultListener

class RouteCallback(
    val context: Context,
    val overlay: GoogleMapInstance,
) : RouteResultListener {
    override fun onRoutesLoaded(dir: Direction?) {
        val context = this.context
        val layer = overlay
        if (dir != null) {
            if (dir.isSuccessful()) {
                // Only the first route is drawn, so any other routes in the result are ignored.
                val route: Route = dir.routes().get(0);
                val iterator = (0 until route.steps().size)
                // Each step's points go through CoreUtils.buildPolylines with the same black
                // colour and width arguments, and every polyline it returns is added to the map.
                iterator.forEach { index ->
                    val polyline = CoreUtils.buildPolylines(
                        context,
                        route.steps()[index]
                            .points(),
                        5,
                        Color.BLACK,
                        5,
                        Color.BLACK,
                    )
                    polyline.forEach { layer.addPolyline(it) }
                }
                // This runs once, after all steps are drawn, with the route's bounds and its
                // points as LatLng values.
                ViewInflater.showRoute(
                    RouteBounds.of(route),
                    route.toLatLng(),
                    100,
                    layer,
                    true,
                );
            } else {
                Log.e("ROUTE ERROR", dir.errorMessage())
            }
        } else {
            Log.e("ROUTE ERROR", "Directions Null")
        }
    }

    /**
     * The throwable is passed to the log so its stack trace is kept, and nothing is drawn.
     */
    override fun onFailure(err: Throwable) {
        Log.e("ROUTE ERROR", "Route request failed", err)
    }
}
