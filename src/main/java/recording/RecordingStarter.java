package recording;

/**
 * Runs once the recording service has had time to start: the stop button may now be used.
 */
public class RecordingStarter implements Runnable {
    public final RecordingController controller;

    public RecordingStarter(RecordingController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.recordingStarted) controller.stopButtonEnabledSubject.onNext(Boolean.TRUE);
    }
}
