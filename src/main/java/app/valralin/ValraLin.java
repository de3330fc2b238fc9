package app.valralin;

import logging.Logger2;

/**
 * The SDK's non-fatal error reports: an error that the SDK caught and carries on after. Each is
 * logged here; recording and syncing them is the non-fatals' own job.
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
    }

    public static void reportException(Throwable throwable, String message) {
        report(throwable, message);
    }

    public static void logException(Throwable throwable, String message) {
        report(throwable, message);
    }
}
