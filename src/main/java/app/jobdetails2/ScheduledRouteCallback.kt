package app.jobdetails2

import android.graphics.Color
import android.util.Log
import bounds.RouteBounds
import k2.d
import k2.g_2
import k2.i_2
import maps.ViewInflater
import org.drarolin.nca.mynaqlas.ui.MyNaqlasScheduledActivity
import routes.toLatLng

/**
 * Draws the first returned route on the map and moves the camera to fit it.
 */
class ScheduledRouteCallback(
  private val activity: MyNaqlasScheduledActivity,
  private val routeBuilder: n5.b_2
) : i2.a_2 {
  override fun a(direction: d?) {
    val instance = routeBuilder

    if (direction != null) {
      // d() decides success. When it is false, c() is logged instead of drawing.
      if (direction.d()) {
        // Only the first route is drawn
        val directionContainer = direction.a()[0] as i_2

        // Each segment's points are converted to polylines and added to routeBuilder one by one.
        for (j in 0 until directionContainer.c().size) {
          for (polylineOptions in gc.a_2.e(
              activity, (directionContainer.c()[j] as g_2).a(),
              5, Color.BLACK, 5,
              Color.BLACK
          )) {

            instance.b(polylineOptions)
          }

        }
        // Bounds come from the same first route, so the camera frames exactly what was drawn.
        val bounds = RouteBounds.from(directionContainer)

        ViewInflater.moveCamera(
            bounds, directionContainer.toLatLng(), 100,
            instance, true
        )

      } else {
        Log.e("ROUTE ERROR", direction.c())
      }
    } else {
      Log.e("ROUTE ERROR", "Directions Null")
    }
  }

  /**
   * A failed request logs the same message as a null result.
   */
  override fun b(t: Throwable) {
    Log.e("ROUTE ERROR", "Directions Null")
  }

}
