package app.valralin;

import app.dispatch.CallbackDispatcher2;

import app.valralin.model.NonFatalException;

/**
 * Handles non-fatal exceptions; SyncValraLinTask obtains it through ValraLinServiceLocator.
 */
public interface ValraLinHandler {
    void start();

    void stop();

    void enqueue(NonFatalException nonFatalException);

    void executeMigration(CallbackDispatcher2 listener);
}
