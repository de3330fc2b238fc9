package app.callbacks4;

/** The result a failed callback hands its Callback.FailureListener. */
public class CallbackResult<T> {
}
