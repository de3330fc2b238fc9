package app.bugreport.core;

import app.lanvalin.state.LanvaLinManager;
import app.lanvalin.state.ReportingState;

import java.util.Objects;

public class FeatureFlags {
    public static boolean isFeatureEnabled(String flagName) {
        Objects.requireNonNull(LanvaLinManager.getInstance());
        ReportingState reportingState = ReportingState.getInstance();
        if (reportingState == null) {
            return false;
        }
        // Returns false when no reporting state exists. A null entry for the flag returns
        // false.
        return Boolean.TRUE.equals(reportingState.reportTypes.flags.get(flagName));
    }
}
