package hierarchy;

import app.core2.NorveVel;

/**
 * The state of the view hierarchy's capture for the report being written.
 */
public final class InspectionStateManager {

    private static final InspectionStateManager instance = new InspectionStateManager();

    public volatile NorveVel.InspectionState state;

    public static InspectionStateManager getInstance() {
        return instance;
    }

    public void setState(NorveVel.InspectionState state) {
        this.state = state;
    }
}
