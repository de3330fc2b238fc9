/*
 * Lists six activity lifecycle states, from creation through destruction.
 */
package app.session;

public enum ActivityState {
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED
}
