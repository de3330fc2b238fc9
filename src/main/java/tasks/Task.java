package tasks;

/**
 * A unit of work that returns a result when executed.
 */
public interface Task<T> {
    T execute() throws Exception;
}
