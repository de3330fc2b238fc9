/*
 * Draws the first route of a directions result onto a GoogleMap and frames the camera on it. For a
 * successful result it turns each step's points into polylines with CoreUtils.buildPolylines and
 * adds them to the map. It then moves the camera to the route's bounds. Null, unsuccessful and
 * failed results are only logged under the ROUTE ERROR tag.
 */
package app.jobdetails2

import android.graphics.Color
import android.util.Log
import bounds.RouteBounds
import app.bugreport.core.CoreUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.PolylineOptions
import directions.Direction
import directions.Leg
import directions.Route
import routing.RouteResultListener
import util.ViewInflater
import org.drarolin.nca.mynaqlas.ui.MyNaqlasScheduledActivity
import routes.toLatLng

class ScheduledRouteCallback(
  private val activity: MyNaqlasScheduledActivity,
  private val routeBuilder: GoogleMap
) : RouteResultListener {
  override fun onRoutesLoaded(direction: Direction?) {
    val instance = routeBuilder

    if (direction != null) {
      // isSuccessful() decides. When it is false, the error message is logged instead of drawing.
      if (direction.isSuccessful()) {
        // Only the first route is drawn
        val directionContainer = direction.routes()[0] as Route

        // Steps are drawn in order, and every options object that buildPolylines returns for a
        // step is added.
        for (j in 0 until directionContainer.steps().size) {
          for (polylineOptions in CoreUtils.buildPolylines(
              activity, (directionContainer.steps()[j] as Leg).points(),
              5, Color.BLACK, 5,
              Color.BLACK
          )) {

            instance.addPolyline(polylineOptions as PolylineOptions)
          }

        }
        // Bounds are taken only after drawing and passed to moveCamera together with the route's
        // LatLng points.
        val bounds = RouteBounds.of(directionContainer)

        ViewInflater.moveCamera(
            bounds, directionContainer.toLatLng(), 100,
            instance, true
        )

      } else {
        Log.e("ROUTE ERROR", direction.errorMessage())
      }
    } else {
      Log.e("ROUTE ERROR", "Directions Null")
    }
  }

  /**
   * A failure logs the same text as a null result, so the two look alike in the log.
   */
  override fun onFailure(t: Throwable) {
    Log.e("ROUTE ERROR", "Directions Null")
  }

}
