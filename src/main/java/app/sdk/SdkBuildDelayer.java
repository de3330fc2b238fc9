/*
 * Event listener that, on each event, gives the delegate a new Handler and posts a
 * DelayedEventTask carrying this delayer and the event, to run one second later.
 */
package app.sdk;

import android.os.Handler;

import app.core.SdkCoreEvent;
import events.EventListener;

public class SdkBuildDelayer implements EventListener {

    public final SdkDelegate core;
    public final EventListener subscriber;

    public SdkBuildDelayer(SdkDelegate core, EventListener subscriber) {
        this.core = core;
        this.subscriber = subscriber;
    }

    @Override
    public void onEvent(Object event) throws Exception {
        // The cast throws ClassCastException for any event that is not an SdkCoreEvent.
        SdkCoreEvent sdkEvent = (SdkCoreEvent) event;
        // The no-argument Handler binds to the calling thread's Looper, so onEvent must run on a
        // thread that has one.
        core.handler = new Handler();
        core.handler.postDelayed(new DelayedEventTask(this, sdkEvent), 1000L);
    }
}
