package app.sdk;

import app.core.SdkCoreEvent;
import logging.Logger2;

/** Hands a core event on to SdkBuildDelayer's subscriber, which the delayer posts a second later. */
public class DelayedEventTask implements Runnable {

    public final SdkBuildDelayer delayer;
    public final SdkCoreEvent event;

    public DelayedEventTask(SdkBuildDelayer delayer, SdkCoreEvent event) {
        this.delayer = delayer;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            delayer.subscriber.onEvent(event);
        } catch (Exception e) {
            Logger2.error("SdkBuildDelayer", "delayed core event " + event + " failed", e);
        }
    }
}
