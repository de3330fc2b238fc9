package app.jobdetails2

import android.graphics.Color
import android.util.Log
import org.drarolin.nca.mynaqlas.ui.MyNaqlasFinishedActivity

/**
 * Draws the route on the finished-job map when directions arrive.
 */
class FinishedRouteCallback(
    private val activity: MyNaqlasFinishedActivity,
    private val polylineBuilder: n5.b_2): i2.a_2 {

    companion object {
        private const val defaultValue = 5
    }
    override fun a(direction: k2.d?) {
        if (direction != null) {

            // Only the first entry of a() is drawn, and only when d() is true. Otherwise c() is
            // logged.
            if(direction.d()) {
                val route = direction.a()[0]
                for (i in route.c().indices) {
                    // Every element of c() becomes black polylines, all added to polylineBuilder
                    // before the final call uses it.
                    val polylines = gc.a_2.e(activity, route.c()[i].a(), defaultValue, Color.BLACK, defaultValue, Color.BLACK)
                    for (polyline in polylines) {
                        polylineBuilder.b(polyline)
                    }
                }
                a4.a_2.p(b4.g_2.j(route), de.b_2.f(route), 100, polylineBuilder, true)
            }
            else {
                Log.e("ROUTE ERROR", direction.c())
            }
        }
        else{
            Log.e("ROUTE ERROR", "Directions Null")
        }
    }

    /**
     * A failure is only logged, so the map stays without a route.
     */
    override fun b(error: Throwable) {
        Log.e("ROUTE ERROR", "Directions Null")
    }
}
