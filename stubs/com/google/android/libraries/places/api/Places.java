/*
 * Stand-in for the legacy Places SDK's Places (com.google.android.libraries.places, whose served
 * 6.x no longer has the legacy Autocomplete API the app uses, so the AAR is left out of the build).
 * Keeps the key the app initializes it with.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
