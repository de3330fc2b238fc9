package app.api;

/**
 * A public API call run by the SDK's executor; a task that has nothing to do keeps the default.
 */
public interface Task {
    default void run() throws Exception {
    }
}
