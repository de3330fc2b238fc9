/*
 * Draws a loaded route on the in-progress job's map: each step of the first route becomes black
 * polylines from CoreUtils added to the GoogleMap, and the camera then moves to that route. Null,
 * unsuccessful or failed results are only logged under the "ROUTE ERROR" tag and leave the map
 * unchanged.
 */
package app.jobdetails2

import android.graphics.Color
import android.util.Log
import app.bugreport.core.CoreUtils
import bounds.RouteBounds
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.PolylineOptions
import directions.Direction
import util.ViewInflater
import routes.toLatLng
import routing.RouteResultListener
import org.drarolin.nca.mynaqlas.ui.MyNaqlasInProgressActivity

class InProgressRouteCallback(
    private val activity: MyNaqlasInProgressActivity,
    private val polylineBuilder: GoogleMap): RouteResultListener {

    companion object {
        /**
         * Passed in both numeric argument slots of every buildPolylines call.
         */
        private const val initialValue = 5
    }
    override fun onRoutesLoaded(direction: Direction?) {
        if (direction != null) {

            // Only the first route is drawn, and only when the result is successful. Otherwise its
            // error message is logged.
            if(direction.isSuccessful()) {
                // A successful result must hold at least one route; with none, this index throws.
                val route = direction.routes()[0]
                for (i in route.steps().indices) {
                    // Every leg becomes black polylines, all added to polylineBuilder
                    // before the final call uses it.
                    val polylines = CoreUtils.buildPolylines(activity, route.steps()[i].points(), initialValue, Color.BLACK, initialValue, Color.BLACK)
                    for (polyline in polylines) {
                        // Each built item must be a PolylineOptions, or the cast throws
                        // ClassCastException.
                        polylineBuilder.addPolyline(polyline as PolylineOptions)
                    }
                }
                // The bounds and the LatLng list come from the same first route that was drawn.
                ViewInflater.moveCamera(RouteBounds.of(route), route.toLatLng(), 100, polylineBuilder, true)
            }
            else {
                Log.e("ROUTE ERROR", direction.errorMessage())
            }
        }
        else{
            Log.e("ROUTE ERROR", "Directions Null")
        }
    }

    override fun onFailure(error: Throwable) {
        Log.e("ROUTE ERROR", "Route request failed", error)
    }
}
