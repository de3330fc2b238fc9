package app.task;

import logging.Logger2;

/**
 * Runs the wrapped runnable on the executor it is handed to; a failure is logged and does not end
 * the executor's thread.
 */
public class RunnableTask implements Runnable {

    public final Runnable runnable;

    public RunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } catch (RuntimeException e) {
            Logger2.error("RunnableTask", "task failed", e);
        }
    }
}
