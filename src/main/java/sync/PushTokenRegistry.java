package sync;

import app.task.TaskRunner;

/**
 * Runs the SDK's registration services, each on its own named executor (one at a time per name).
 */
public class PushTokenRegistry {
    public static PushTokenRegistry instance;

    public void register(String name, Runnable service) {
        TaskRunner.getNamedExecutor(name).execute(service);
    }
}
