/*
 * Moves a Google map to each location update delivered by the fused location provider.
 */
package app.util

import android.location.Location

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

import app.core2.MigrationHelper
import com.google.android.gms.maps.GoogleMap

class LocationCallbackImpl(val fusedCallbackTarget: GoogleMap) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        // The result's last location is force-unwrapped, so a result without one throws.
        val location: Location = locationResult.lastLocation!!
        MigrationHelper.moveMapToLocation(location, fusedCallbackTarget)
    }
}
