package app.sdk;

/**
 * The SDK's features (the SDK itself, crash reporting, white labeling, in-app messaging, chats,
 * replies), each with the state it has until the app or the remote features set another.
 * The current states live in {@link FeatureManager}.
 */
public enum CrashReportingState {
    INSTABUG(Status.ENABLED),
    CRASH_REPORTING(Status.ENABLED),
    WHITE_LABELING(Status.DISABLED),
    IN_APP_MESSAGING(Status.ENABLED),
    CHATS(Status.ENABLED),
    REPLIES(Status.ENABLED);

    public final Status defaultStatus;

    CrashReportingState(Status defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    public enum Status {
        ENABLED,
        DISABLED
    }
}
