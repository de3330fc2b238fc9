package app.sdk;

/**
 * The SDK's settings that the database reads: the crash reporting state, on which its column
 * encryption and masked query arguments depend.
 */
public final class SdkConfig {

    private static final SdkConfig instance = new SdkConfig();

    public static SdkConfig getInstance() {
        return instance;
    }

    public CrashReportingState.Status getCrashReportingState() {
        return FeatureManager.getInstance().getState(CrashReportingState.CRASH_REPORTING);
    }
}
