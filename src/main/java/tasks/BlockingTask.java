package tasks;

/**
 * A unit of work whose result the caller waits for.
 */
public interface BlockingTask<T> {
    T run() throws Exception;
}
