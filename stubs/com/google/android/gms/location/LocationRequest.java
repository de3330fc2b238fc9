/*
 * Stand-in for Play services' LocationRequest (play-services-location): how often and how precisely
 * updates are wanted.
 */
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;
    public static final int PRIORITY_NO_POWER = 105;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long intervalMillis = 3600000L;
    private long fastestIntervalMillis = 600000L;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) { this.priority = priority; return this; }
    public LocationRequest setInterval(long millis) { intervalMillis = millis; return this; }
    public LocationRequest setFastestInterval(long millis) { fastestIntervalMillis = millis; return this; }
    public int getPriority() { return priority; }
    public long getInterval() { return intervalMillis; }
    public long getFastestInterval() { return fastestIntervalMillis; }

    public static final class Builder {
        private final LocationRequest request = new LocationRequest();

        /**
         * Play services makes a minimum update interval that is never set equal to intervalMillis,
         * but this stub keeps the 600000 ms default of the plain constructor.
         */
        public Builder(int priority, long intervalMillis) {
            request.priority = priority;
            request.intervalMillis = intervalMillis;
        }

        public Builder setMinUpdateIntervalMillis(long millis) {
            request.fastestIntervalMillis = millis;
            return this;
        }

        public LocationRequest build() {
            return request;
        }
    }
}
