package result;

/**
 * Holds the callback a task's result and error message go to.
 */
public class ResultHolder {
    public ResultCallback callback;
}
