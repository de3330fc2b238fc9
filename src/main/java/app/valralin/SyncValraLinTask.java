/*
 * Hands one non-fatal exception to the handler from the service locator, looking the handler up
 * only when run; if none is registered, the exception is dropped.
 */
package app.valralin;

import app.valralin.di.ValraLinServiceLocator;

import app.valralin.model.NonFatalException;

public class SyncValraLinTask implements Runnable {
    public final NonFatalException request;

    public SyncValraLinTask(NonFatalException request) {
        this.request = request;
    }

    @Override
    public void run() {
        ValraLinHandler valraLinHandler = ValraLinServiceLocator.getValraLinHandler();
        if (valraLinHandler != null) {
            valraLinHandler.enqueue(request);
        }
    }
}
