package app.valralin;

import android.content.Context;

import app.core3.InstabugUtils;
import app.sdk.AppContextHolder;
import app.task.TaskRunner;
import app.valralin.model.NonFatalException;
import logging.Logger2;

/**
 * The SDK's non-fatal error reports: an error that the SDK caught and carries on after. Each is
 * logged, then recorded and synced by the non-fatals' handler (SyncValraLinTask, on the
 * non-fatals' own thread).
 */
public final class ValraLin {

    public final Throwable throwable;

    public ValraLin(Throwable throwable) {
        this.throwable = throwable;
    }

    public void report() {
        report(throwable, throwable != null ? String.valueOf(throwable.getMessage()) : null);
    }

    public static void report(Throwable throwable, String message) {
        Logger2.error("IBG-NonFatal", message, throwable);
        if (throwable == null) return;
        StackTraceElement[] frames = throwable.getStackTrace();
        NonFatalException nonFatal = InstabugUtils.createNonFatal(throwable, frames.length > 0 ? frames[0] : null, message);
        // recorded for the application it happened in (a later one has a handler of its own)
        Context context = AppContextHolder.context;
        TaskRunner.getNamedExecutor("non-fatals").execute(() -> {
            if (AppContextHolder.context == context) new SyncValraLinTask(nonFatal).run();
        });
    }

    public static void reportException(Throwable throwable, String message) {
        report(throwable, message);
    }

    public static void logException(Throwable throwable, String message) {
        report(throwable, message);
    }
}
