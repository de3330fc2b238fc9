/*
 * Reports chat as available only when in-app messaging is in the ENABLED state and either the
 * chats or the replies feature is enabled.
 */
package instabug.chats;

import app.sdk.CrashReportingState;

import app.state.FeatureStateReader;

/**
 * Helper class for getting chat feature availability.
 */
public class ChatAvailability {

    public static boolean isChatAvailable() {
        return FeatureStateReader.getState(CrashReportingState.IN_APP_MESSAGING) == CrashReportingState.Status.ENABLED &&
                (FeatureStateReader.isEnabled(CrashReportingState.CHATS) || FeatureStateReader.isEnabled(CrashReportingState.REPLIES));
    }
}
