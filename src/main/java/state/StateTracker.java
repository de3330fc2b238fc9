package state;

import app.session.FragmentState;

/**
 * The lifecycle state of the app's last fragment.
 */
public final class StateTracker {

    private static final StateTracker instance = new StateTracker();

    public volatile FragmentState state;

    public static StateTracker getInstance() {
        return instance;
    }

    public void setState(FragmentState state) {
        this.state = state;
    }
}
