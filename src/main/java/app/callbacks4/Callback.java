/*
 * Generic callback type whose nested listener receives a failed CallbackResult.
 */
package app.callbacks4;

public interface Callback<T> {

    interface FailureListener<T>{
        void onFailure(CallbackResult<T> result);
    }
}
