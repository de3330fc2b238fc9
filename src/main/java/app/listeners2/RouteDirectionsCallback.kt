package app.listeners2

import android.util.Log
import bounds.RouteBounds
import camera.ViewInflater
import org.drarolin.nca.newnaqla.business.marine.ui.MarineDetailsActivity
import routes.toLatLng

class RouteDirectionsCallback(private val activity: MarineDetailsActivity, private val map: n5.b_2) : i2.a_2 {
    override fun a(direction: k2.d?) {
        if (direction != null) {
            // When d() is false, c() is logged and nothing is drawn.
            if (direction.d()) {
                /* Add Polylines */
                val route = direction.a()[0] as k2.i_2

                for (index in route.c().indices) {
                    val legResult = route.c()[index] as k2.g_2

                    val polylineOptions = gc.a_2.e(
                        activity,
                        legResult.a(),
                        5,
                        0xFF000000.toInt(),
                        5,
                        0xFF000000.toInt()
                    )
                    for (polylineOption in polylineOptions) {
                        map.b(polylineOption)
                    }
                }

                // The camera moves once, after every leg has been added to the map.
                ViewInflater.moveCamera(RouteBounds.of(route), route.toLatLng(), 100, map, true)

            } else {
                Log.e("ROUTE ERROR", direction.c())
            }
        } else {
            Log.e("ROUTE ERROR", "Directions Null")
        }
    }

    /**
     * Errors are only logged, and nothing is drawn.
     */
    override fun b(e: Throwable) {
        Log.e("ROUTE ERROR", "Directions Null")
    }
}
