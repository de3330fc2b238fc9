package app.sdk;

import logging.Logger2;

/**
 * Stops the SDK's core (DisableSdkTask runs it at once, or StopSdkSubscriber once the build is
 * done).
 */
public class StopSdkTask implements Runnable {

    public final SdkDelegate core;

    public StopSdkTask(SdkDelegate core) {
        this.core = core;
    }

    @Override
    public void run() {
        core.stop();
        Logger2.debug("InstabugDelegate", "sdk stopped");
    }
}
