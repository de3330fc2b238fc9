/*
 * Stand-in for Play services' LocationCallback (play-services-location, left out of the build: its
 * fused provider needs Google Play services, absent under Robolectric). See FusedLocationProviderClient.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
