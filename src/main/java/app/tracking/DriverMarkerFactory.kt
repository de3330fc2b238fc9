/*
 * Turns a drawable resource into the icon of a map marker at a given position by drawing it onto a
 * bitmap of the drawable's own size.
 */
package app.tracking

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Builds map markers at a position, drawn with a drawable resource (vector or bitmap).
 */
class DriverMarkerFactory {
    fun getDriverMarkerOptions(latLng: LatLng, iconRes: Int, context: Context): MarkerOptions {
        val markerOptions = MarkerOptions().position(latLng)
        // When the resource yields no drawable, the marker keeps the map's default icon.
        val drawable = ContextCompat.getDrawable(context, iconRes) ?: return markerOptions
        // Drawables without an intrinsic size report -1, so each side is raised to at least 1
        // pixel, since createBitmap rejects sizes of zero or less.
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
    }
}
