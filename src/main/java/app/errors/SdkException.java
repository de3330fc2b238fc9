/*
 * Checked exception for SDK errors, built empty, with a message or with a cause.
 */
package app.errors;

public final class SdkException extends Exception {
    public SdkException() {
    }

    public SdkException(String message) {
        super(message);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }
}
