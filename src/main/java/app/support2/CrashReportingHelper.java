/*
 * Reports whether crash reporting is on by reading the crash-reporting feature state, logging it
 * at debug level, then comparing it with ENABLED.
 */
package app.support2;

import app.state.FeatureStateReader;

import app.sdk.CrashReportingState;

import logging.Logger2;

public class CrashReportingHelper {
    public static boolean isCrashReportingEnabled() {
        StringBuilder builder = new StringBuilder("isCrashReportingEnabled ? ");
        CrashReportingState feature = CrashReportingState.CRASH_REPORTING;
        Logger2.debug("CrashReportingUtility", builder.append(FeatureStateReader.getFeatureState(feature)).toString());
        // Any status other than ENABLED gives false.
        return FeatureStateReader.getFeatureState(feature) == CrashReportingState.Status.ENABLED;
    }
}
