/*
 * Task behind the public disable call. It records the call in the API tracer and, when an app
 * context exists, stops the SDK delegate either at once or after the build finishes. If the shared
 * state is BUILDING, a StopSdkSubscriber is subscribed so that StopSdkTask runs when the built
 * event arrives. Otherwise StopSdkTask is handed to TaskRunner only when the SDK was already
 * enabled.
 */
package app.sdk;

import announcement.assets.Preconditions;
import app.api.Task;
import app.trace.ApiTracer;
import logging.Logger2;
import app.task.TaskRunner;

public class DisableSdkTask implements Task {

    @Override
    public void run() {
        ApiTracer sdkOrchestrator = ApiTracer.getInstance();

        sdkOrchestrator.trace("disable");

        // Before any AppContextHolder exists, nothing is stopped; only the trace and the info log
        // happen.
        if (AppContextHolder.getInstance() != null) {
            SdkDelegate core = AppContextHolder.getInstance().delegate;
            final boolean isBuilding =
                    SdkStateHolder.getInstance().state == FeatureState.BUILDING;

            if (isBuilding) {
                // Stopping is deferred until the SDK reports that it has been built
                Logger2.debug("InstabugDelegate", "stopSdk called while sdk is building");
                Preconditions.subscribe(new StopSdkSubscriber(core));
            } else {
                // All three checks must pass: the delegate has been built, and the INSTABUG
                // feature is both available and ENABLED. A disabled or never-built SDK gets no
                // stop task.
                final boolean wasEnabled = core.getState() != FeatureState.NOT_BUILT
                        && FeatureManager.getInstance().isAvailable(CrashReportingState.INSTABUG)
                        && FeatureManager.getInstance().getState(CrashReportingState.INSTABUG) == CrashReportingState.Status.ENABLED;

                if (wasEnabled) {
                    Logger2.debug("InstabugDelegate", "stopSdk called while sdk is enabled");
                    synchronized (core) {
                        TaskRunner.execute(new StopSdkTask(core));
                    }
                }
            }
        }

        Logger2.info("Instabug", "disable");
    }
}
