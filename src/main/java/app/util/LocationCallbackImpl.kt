package app.util

import android.location.Location

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

import app.core2.MigrationHelper
import n5.b_2

class LocationCallbackImpl(val fusedCallbackTarget: b_2) : LocationCallback() {
    /**
     * Only the newest fix is used; earlier locations in the same result are ignored.
     */
    override fun onLocationResult(locationResult: LocationResult) {
        val location: Location = locationResult.lastLocation
        MigrationHelper.moveMapToLocation(location, fusedCallbackTarget)
    }
}
