/*
 * Event listener subscribed while the SDK is building. When it receives an sdk_state event with
 * the value built, it hands a StopSdkTask for its delegate to TaskRunner; other events are only
 * logged.
 */
package app.sdk;

import app.core.SdkCoreEvent;
import events.EventListener;
import logging.Logger2;
import app.task.TaskRunner;

public class StopSdkSubscriber implements EventListener {

    public final SdkDelegate core;

    public StopSdkSubscriber(SdkDelegate core) {
        this.core = core;
    }

    @Override
    public void onEvent(Object event) throws Exception {
        // The cast throws ClassCastException for any event that is not an SdkCoreEvent.
        SdkCoreEvent sdkEvent = (SdkCoreEvent) event;
        Logger2.debug("InstabugDelegate", "stopSdk Subscriber received sdkCoreEvent " + sdkEvent.value);

        // Events of any other type or value are ignored, so the stop waits for the build-completed
        // event.
        if (sdkEvent.type.equals("sdk_state") && sdkEvent.value.equals("built")) {
            synchronized (core) {
                TaskRunner.execute(new StopSdkTask(core));
            }
        }
    }
}
