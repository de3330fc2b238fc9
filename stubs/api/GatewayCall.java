/*
 * Stand-in for one pending call to the bank payment gateway (see ApiClient): enqueue hands the
 * in-process answer to the callback on the main thread, as the gateway's client does.
 */
package api;

import android.os.Handler;
import android.os.Looper;

public final class GatewayCall<T> {
    private final T body;

    GatewayCall(T body) {
        this.body = body;
    }

    public void enqueue(ApiCallback<? super T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(body));
    }
}
