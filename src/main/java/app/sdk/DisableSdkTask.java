package app.sdk;

import announcement.assets.Preconditions;
import app.api.VoidRunnable;
import app.apicalls.ApiCallTracker;
import app.logging.Logger2;
import app.task.TaskRunner;

public class DisableSdkTask implements VoidRunnable {

    @Override
    public void run() {
        ApiCallTracker sdkOrchestrator = ApiCallTracker.getInstance();

        // Tracked before any state check, so the call is recorded even when nothing is stopped.
        sdkOrchestrator.track("disable");

        // Without a holder nothing is stopped; only tracking and the log run.
        if (AppContextHolder.getInstance() != null) {
            SdkDelegate core = AppContextHolder.getInstance().delegate;
            final boolean isBuilding =
                    SdkStateHolder.getInstance().state == FeatureState.BUILDING;

            if (isBuilding) {
                // Stopping is deferred until the SDK reports that it has been built
                Logger2.debug("InstabugDelegate", "stopSdk called while sdk is building");
                Preconditions.subscribe(new StopSdkSubscriber(core));
            } else {
                // Stops only a built, available and enabled core; otherwise the call does nothing.
                final boolean wasEnabled = core.getState() != FeatureState.NOT_BUILT
                        && FeatureManager.getInstance().isAvailable(Feature.INSTABUG)
                        && FeatureManager.getInstance().getState(Feature.INSTABUG) == Feature.State.ENABLED;

                if (wasEnabled) {
                    Logger2.debug("InstabugDelegate", "stopSdk called while sdk is enabled");
                    // The lock covers only submitting the task, not its run.
                    synchronized (core) {
                        TaskRunner.execute(new StopSdkTask(core));
                    }
                }
            }
        }

        Logger2.info("Instabug", "disable");
    }
}
