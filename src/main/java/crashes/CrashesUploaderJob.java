package crashes;

import android.content.Context;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.request.Request;

import app.database.ScreenOffReceiver;
import app.sdk.AppContextHolder;
import app.support2.CrashReportingHelper;
import logging.Logger2;
import model.Crash;
import storage.CrashStorage;

/**
 * Sends the stored crashes (at the SDK's start and when the network comes back) while crash
 * reporting is on: each goes through the steps it has not done yet (the crash, its state logs,
 * its attachments) and is deleted once all are done; a failed step keeps it for the next run.
 */
public class CrashesUploaderJob implements Runnable {

    public final CrashesService service = new CrashesService();

    @Override
    public void run() {
        Context context = AppContextHolder.context;
        // without the SDK's database no crash is stored yet (and none is made to find that out)
        if (context == null || !AppContextHolder.isEnabled() || !CrashReportingHelper.isCrashReportingEnabled()
                || !NetworkManager.isOnline(context) || !context.getDatabasePath(ScreenOffReceiver.DATABASE_NAME).exists()) return;
        synchronized (CrashesUploaderJob.class) {
            for (Crash crash : CrashStorage.getCrashes()) {
                upload(crash);
            }
        }
    }

    private void upload(Crash crash) {
        if (crash.crashState == Crash.CrashState.READY_TO_BE_SENT) {
            service.uploadCrash(crash, new Step(crash, Crash.CrashState.LOGS_READY_TO_BE_UPLOADED));
        }
        if (crash.crashState == Crash.CrashState.LOGS_READY_TO_BE_UPLOADED) {
            try {
                service.uploadCrashLogs(crash, new Step(crash, Crash.CrashState.ATTACHMENTS_READY_TO_BE_UPLOADED));
            } catch (org.json.JSONException e) {
                Logger2.error("InstabugCrashesUploaderJob", "crash logs request failed", e);
            }
        }
        if (crash.crashState == Crash.CrashState.ATTACHMENTS_READY_TO_BE_UPLOADED) {
            if (crash.attachments.isEmpty()) {
                new CrashDeletionCallback(crash.id).onSuccess(Boolean.TRUE);
            } else {
                service.uploadAttachments(crash, new Request.Callbacks() {
                    @Override
                    public void onSucceeded(Object result) {
                        new CrashDeletionCallback(crash.id).onSuccess(result);
                    }

                    @Override
                    public void onFailed(Object error) {
                        Logger2.error("InstabugCrashesUploaderJob", "crash attachments upload failed: " + crash.id);
                    }
                });
            }
        }
    }

    /** One step done: the crash moves on to the next (the first step answers the crash's token). */
    private static final class Step implements Request.Callbacks {
        private final Crash crash;
        private final Crash.CrashState next;

        Step(Crash crash, Crash.CrashState next) {
            this.crash = crash;
            this.next = next;
        }

        @Override
        public void onSucceeded(Object result) {
            if (result instanceof String) crash.token = (String) result;
            crash.crashState = next;
            CrashStorage.update(crash);
        }

        @Override
        public void onFailed(Object error) {
            Logger2.error("InstabugCrashesUploaderJob", "crash upload step failed: " + crash.id + " at " + crash.crashState);
        }
    }
}
