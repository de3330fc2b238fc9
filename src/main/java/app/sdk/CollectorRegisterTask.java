/*
 * Runnable that confirms its owner has a target, builds a fresh orchestrator, queues a single
 * dispose action wrapping an indexed callback, and runs the queue at once.
 */
package app.sdk;

import java.util.Objects;

import app.actions.ActionsOrchestrator;
import app.actions.DisposeAction;
import app.callbacks.IndexedCallback;
import app.operations.Operation;

public class CollectorRegisterTask implements Runnable {
    public final JobCallbacks owner;

    public CollectorRegisterTask(JobCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Throws NullPointerException before anything is queued if the owner has no target.
        Objects.requireNonNull(owner.target);
        ActionsOrchestrator orchestrator = ActionsOrchestrator.create();
        DisposeAction action = new DisposeAction(new Operation(new IndexedCallback(6)));
        orchestrator.queuedActions.add(action);
        orchestrator.runAll();
    }
}
