/*
 * Part of the bank payment gateway's client (see api.ApiClient, a stand-in): what a screen is told
 * when a gateway call answers or fails.
 */
package network;

public interface ApiCallback {
    void onSuccess(Object response);

    void onFailure(Throwable throwable);
}
