package df;

import app.actions.Action;

/**
 * A Runnable run as one of ActionsOrchestrator's actions.
 */
public class RunnableAction implements Action {

    public final Runnable runnable;

    public RunnableAction(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
