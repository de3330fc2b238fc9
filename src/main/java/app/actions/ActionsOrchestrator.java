package app.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import logging.Logger2;

import app.task.RunnableTask;

import app.task.TaskRunner;

/**
 * Runs pending actions directly and queued actions on an executor, logging their failures.
 */
public final class ActionsOrchestrator {

    public final Executor executor;

    public final List<Action> pendingActions;

    public final List<Action> queuedActions;


    public ActionsOrchestrator(
            Executor executor) {
        this.executor = executor;
        this.pendingActions = new ArrayList<Action>();
        this.queuedActions = new ArrayList<Action>();
    }

    public static ActionsOrchestrator create() {
        return new ActionsOrchestrator(TaskRunner.getInstance().executor);
    }

    /**
     * Will queue and run current pending actions
     */
    public void runAll() {
        // Pending actions run on the caller's thread, in list order, before the queued batch is
        // submitted.
        for (Action action : pendingActions) {
            runAction(action);
        }

        // run the queued actions on the executor
        executor.execute(new RunnableTask(
                        new ActionsQueueRunner(this)
                )
        );
    }

    /**
     * An Exception from one action never stops the next; Errors are not caught and still
     * propagate.
     */
    public final void runAction(Action action) {
        Logger2.debug("ActionsOrchestrator", "runAction");

        try {
            action.run();
        } catch (final Exception exception) {
            // the error is not critical, suppress it but log it
            if (exception.getMessage() != null) {
                Logger2.error("ActionsOrchestrator", exception.getMessage(), exception);
            } else {
                Logger2.error("ActionsOrchestrator", exception.toString(), exception);
            }
        }
    }


}
