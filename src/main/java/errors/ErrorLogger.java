package errors;

import logging.Logger2;

/** Logs an SDK error under a tag: the message is the given text followed by the error's message. */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void logError(Throwable error, StringBuilder message, String tag, Throwable cause) {
        Logger2.error(tag, message.append(error != null ? error.getMessage() : null).toString(), cause);
    }
}
