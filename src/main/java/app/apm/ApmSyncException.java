/*
 * Exception whose message is used as is when errorType is 1, otherwise prefixed with "APM sync
 * request error - ".
 */
package app.apm;

import kotlin.jvm.internal.Intrinsics;

public class ApmSyncException extends Exception {
    public ApmSyncException(String message, int errorType) {
        super(errorType != 1 ? Intrinsics.stringPlus("APM sync request error - ", message) : message);
    }
}
