/*
 * Stand-in for Google Maps' OnMapReadyCallback (play-services-maps, not in the build: under
 * Robolectric the real MapView never calls back). See MapView and GoogleMap here.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
