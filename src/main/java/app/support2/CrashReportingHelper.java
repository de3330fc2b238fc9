package app.support2;

import featurestate.FeatureStateReader;

import app.sdk.CrashReportingState;

import util.Logger2;

public class CrashReportingHelper {
    /**
     * The state is read twice, once for the debug log and once for the result, so the logged value
     * may differ from what is returned.
     */
    public static boolean isCrashReportingEnabled() {
        StringBuilder builder = android.support.v4.media.b_2.a("isCrashReportingEnabled ? ");
        CrashReportingState feature = CrashReportingState.CRASH_REPORTING;
        Logger2.debug("CrashReportingUtility", builder.append(FeatureStateReader.getFeatureState(feature)).toString());
        return FeatureStateReader.getFeatureState(feature) == CrashReportingState.Status.ENABLED;
    }
}
