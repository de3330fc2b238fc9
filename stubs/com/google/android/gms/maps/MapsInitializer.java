/*
 * Stand-in for Google Maps' MapsInitializer (play-services-maps): the stand-in map needs no set-up,
 * so initializing always succeeds.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns 0, Play services' SUCCESS code. */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
