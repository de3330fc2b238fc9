package featuretimeline;

/**
 * Receives a feature request's timeline, or the error that stopped its fetch.
 */
public interface Callback {
    void onResult(Object result);

    void onError(Throwable error);
}
