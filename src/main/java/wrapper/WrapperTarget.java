package wrapper;

import exception.callbacks.ExceptionCallback;
import logging.Logger2;

/** Where the APM's database executor sends a failed task's exception: its logger. */
public class WrapperTarget implements ExceptionCallback {
    public final Logger2 logger;

    public WrapperTarget(Logger2 logger) {
        this.logger = logger;
    }

    @Override
    public void onFailure(Exception e) {
        Logger2.error("DB execution a sql failed: " + e.getMessage(), e);
    }
}
