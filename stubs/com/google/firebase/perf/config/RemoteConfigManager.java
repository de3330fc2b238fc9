// Stand-in for Firebase Performance Monitoring's remote-config manager (firebase-perf is not
// served here): keeps the outcome of the last config fetch its callbacks report.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private Boolean activated;
    private Exception lastFailure;

    /** The fetch-and-activate task succeeded. */
    public void onFetchActivated(Boolean activated) {
        this.activated = activated;
        this.lastFailure = null;
    }

    /** The fetch-and-activate task failed. */
    public void onFetchFailed(Exception e) {
        this.lastFailure = e;
    }

    public Boolean isActivated() {
        return activated;
    }

    public Exception getLastFailure() {
        return lastFailure;
    }
}
