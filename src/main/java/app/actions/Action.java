package app.actions;

/**
 * One step that ActionsOrchestrator runs; a failure is logged by the orchestrator and does not
 * stop the next action.
 */
public interface Action {
    void run() throws Exception;
}
