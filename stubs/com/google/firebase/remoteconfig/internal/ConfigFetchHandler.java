// Stand-in for Firebase Remote Config's fetch handler (firebase-config is not served here): the
// metadata it records fetch outcomes in, and the fetch response type.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    /** Back-off steps in minutes after repeated throttled fetches. */
    public static final int[] BACKOFF_TIME_DURATIONS_IN_MINUTES = {2, 4, 8, 16, 32, 64, 128, 256};
    public final ConfigMetadataClient metadataClient;

    public ConfigFetchHandler(ConfigMetadataClient metadataClient) {
        this.metadataClient = metadataClient;
    }

    public static class FetchResponse {
    }
}
