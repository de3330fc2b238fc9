package util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.Gson

/**
 * Small shared helpers: the app's Gson, layout inflation, reading a number typed in a field and
 * framing the map camera on a route.
 */
object ViewInflater {

    @JvmStatic
    fun createGson(): Gson = Gson()

    @JvmStatic
    fun gson(): Gson = createGson()

    @JvmStatic
    fun create(): Gson = createGson()

    @JvmStatic
    fun inflate(parent: ViewGroup, layout: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)

    /** The field's text as a number; an empty or non-numeric text counts as 0. */
    @JvmStatic
    fun intValue(field: TextView): Int = field.text.toString().trim().toIntOrNull() ?: 0

    /**
     * Frames [bounds] with [padding] pixels around it, or centres on [center] when there are no
     * bounds; animated when [animate] is true.
     */
    @JvmStatic
    fun moveCamera(bounds: LatLngBounds?, center: LatLng?, padding: Int, map: GoogleMap, animate: Boolean) {
        val update = when {
            bounds != null -> CameraUpdateFactory.newLatLngBounds(bounds, padding)
            center != null -> CameraUpdateFactory.newLatLng(center)
            else -> return
        }
        if (animate) map.animateCamera(update) else map.moveCamera(update)
    }

    @JvmStatic
    fun showRoute(bounds: LatLngBounds?, center: LatLng?, padding: Int, map: GoogleMap, animate: Boolean) =
        moveCamera(bounds, center, padding, map, animate)
}
