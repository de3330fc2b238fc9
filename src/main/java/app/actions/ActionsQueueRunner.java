/*
 * Runs the orchestrator's queued actions in list order through runAction, so one failing action is
 * logged and the rest still run.
 */
package app.actions;

public class ActionsQueueRunner implements Runnable {
    public final ActionsOrchestrator orchestrator;

    public ActionsQueueRunner(ActionsOrchestrator orchestrator) {
        this.orchestrator = orchestrator;
    }

    @Override
    public void run() {
        for (Action action : this.orchestrator.queuedActions) {
            this.orchestrator.runAction(action);
        }
    }
}
