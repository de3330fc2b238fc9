/*
 * Callback contract for receiving an AnrInfo when an ANR is detected.
 */
package app.anr;

public interface AnrListener {
    void onAnrDetected(AnrInfo anrInfo);
}
