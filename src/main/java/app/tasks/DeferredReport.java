/*
 * Holds one diagnostics step (screen, action, target name and detail) as a Runnable, so the
 * logging can be handed off and done later.
 */
package app.tasks;

public final class DeferredReport implements Runnable {
    public final DiagnosticsLogger reporter;
    public final String screen;
    public final String action;
    public final String targetName;
    public final String detail;

    public DeferredReport(DiagnosticsLogger reporter, String screen, String action, String targetName, String detail) {
        this.reporter = reporter;
        this.screen = screen;
        this.action = action;
        this.targetName = targetName;
        this.detail = detail;
    }

    @Override
    public final void run() {
        DiagnosticsLogger diagnosticsLogger = this.reporter;
        // The session is read from the reporter when run executes, not when the task is built, so
        // the step goes to whichever session is current then.
        diagnosticsLogger.logStep(diagnosticsLogger.session.current(), this.screen, this.action, this.targetName, this.detail);
    }
}
