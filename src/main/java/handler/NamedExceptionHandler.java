package handler;

import exception.callbacks.ExceptionCallback;
import logging.Logger2;

/** An exception handler that logs a failed task's exception under its name. */
public class NamedExceptionHandler implements ExceptionCallback {
    public final String name;

    public NamedExceptionHandler(String name) {
        this.name = name;
    }

    @Override
    public void onFailure(Exception e) {
        Logger2.error(name, String.valueOf(e.getMessage()), e);
    }
}
