/*
 * Part of the bank payment gateway's client stand-in (see ApiClient): hands a call's answer, or
 * its failure, to the listener a screen gave.
 */
package api;

public class ApiCallback<T> {
    private final network.ApiCallback listener;

    public ApiCallback(network.ApiCallback listener) {
        this.listener = listener;
    }

    public void onResponse(T body) {
        if (body == null) {
            listener.onFailure(new IllegalStateException("empty gateway answer"));
        } else {
            listener.onSuccess(body);
        }
    }

    public void onFailure(Throwable t) {
        listener.onFailure(t);
    }
}
