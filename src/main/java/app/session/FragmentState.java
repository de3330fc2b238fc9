/*
 * Lists seven fragment lifecycle states, including attach, view creation and detach.
 */
package app.session;

public enum FragmentState {
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    ATTACHED,
    VIEW_CREATED,
    DETACHED
}
