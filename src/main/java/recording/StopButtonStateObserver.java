/*
 * Logs each enabled-state value it receives, together with the controller's started flag; it
 * changes no state.
 */
package recording;

import io.reactivex.functions.Consumer;
import logging.Logger2;

/**
 * Follows the stop button's enabled state.
 */
public class StopButtonStateObserver implements Consumer<Boolean> {
    public final RecordingController controller;

    public StopButtonStateObserver(RecordingController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Boolean enabled) {
        // Unboxes enabled, so a null value would throw here.
        Logger2.debug("ScreenRecording", "stop button " + (enabled ? "enabled" : "disabled") + ", started: " + controller.recordingStarted);
    }
}
