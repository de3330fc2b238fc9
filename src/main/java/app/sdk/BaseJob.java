package app.sdk;

import app.task.TaskRunner;

/**
 * A job of the SDK that runs its work on a named executor ("CORE", ...), one at a time in the
 * order enqueued.
 */
public abstract class BaseJob {

    public void enqueueJob(String executorName, Runnable work) {
        TaskRunner.getNamedExecutor(executorName).execute(work);
    }
}
