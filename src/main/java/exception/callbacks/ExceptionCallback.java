/*
 * A single-method callback that receives the Exception when an operation fails.
 */
package exception.callbacks;

public interface ExceptionCallback {
    void onFailure(Exception e);
}
