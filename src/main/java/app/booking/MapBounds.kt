/*
 * Single shared LatLngBounds, built from a southwest corner and a northeast corner.
 */
package app.booking

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

object MapBounds {

    val bounds = LatLngBounds(LatLng(22.000000, 24.700070), LatLng(31.585680, 36.866230))
}
