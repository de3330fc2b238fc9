/*
 * Draws a directions result on a Google map for MarineDetailsActivity and moves the camera to
 * frame it. Only the first route of a successful result is used. Each of its steps is turned into
 * polylines and added to the map, and then the camera is moved to the route's bounds. Null
 * results, unsuccessful results and failed requests are only logged, all under the same tag.
 */
package app.listeners2

import android.util.Log
import bounds.RouteBounds
import util.ViewInflater
import app.bugreport.core.CoreUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.PolylineOptions
import org.drarolin.nca.newnaqla.business.marine.ui.MarineDetailsActivity
import routes.toLatLng

class RouteDirectionsCallback(private val activity: MarineDetailsActivity, private val map: GoogleMap) : routing.RouteResultListener {
    override fun onRoutesLoaded(direction: directions.Direction?) {
        if (direction != null) {
            if (direction.isSuccessful()) {
                /* Add Polylines */
                val route = direction.routes()[0] as directions.Route

                for (index in route.steps().indices) {
                    val legResult = route.steps()[index] as directions.Leg

                    val polylineOptions = CoreUtils.buildPolylines(
                        activity,
                        legResult.points(),
                        5,
                        0xFF000000.toInt(),
                        5,
                        0xFF000000.toInt()
                    )
                    for (polylineOption in polylineOptions) {
                        map.addPolyline(polylineOption as PolylineOptions)
                    }
                }

                ViewInflater.moveCamera(RouteBounds.of(route), route.toLatLng(), 100, map, true)

            } else {
                Log.e("ROUTE ERROR", direction.errorMessage())
            }
        } else {
            Log.e("ROUTE ERROR", "Directions Null")
        }
    }

    override fun onFailure(e: Throwable) {
        Log.e("ROUTE ERROR", "Route request failed", e)
    }
}
