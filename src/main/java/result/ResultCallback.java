/*
 * Receives a task's outcome: a result string or an error message.
 */
package result;

public interface ResultCallback {
    void onResult(String result);

    void onError(String error);
}
