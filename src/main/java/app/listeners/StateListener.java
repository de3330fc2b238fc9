/*
 * Turns recording state events into presenter updates. States 0 and 2 pass the event data to
 * applyState, and state 4 clears it with null. States 0 and 4 also stop the recording controller
 * singleton. The presenter is refreshed after each of these three and never for other states.
 */
package app.listeners;

import events.EventListener;

import recording.RecordingController;
import recording.StateEvent;

public class StateListener implements EventListener {
    public final StatePresenter presenter;

    public StateListener(StatePresenter presenter) {
        this.presenter = presenter;
    }

    @java.lang.Override
    public void onEvent(Object event) {
        // Any other event type throws ClassCastException here.
        StateEvent stateChanged = (StateEvent) event;

        switch (stateChanged.state) {
            case 2:
                StatePresenter.applyState(this.presenter, stateChanged.data);
                break;
            case 0:
                StatePresenter.applyState(this.presenter, stateChanged.data);
                RecordingController.getInstance().stop();
                break;
            case 4:
                StatePresenter.applyState(this.presenter, null);
                RecordingController.getInstance().stop();
                break;
            default:
                // Other states are ignored and do not refresh the presenter.
                return;
        }

        this.presenter.refresh();
    }

}
