package app.listeners;

import logging.Logger2;

/**
 * The screen recording as its controller follows it: the service's last state data (the video's
 * file) and value (the frames recorded).
 */
public class StatePresenter {
    public Object data;
    public Object value;

    public static void applyState(StatePresenter presenter, Object data) {
        presenter.data = data;
    }

    public void refresh() {
        Logger2.debug("ScreenRecording", "recording " + data + ", frames: " + value);
    }
}
