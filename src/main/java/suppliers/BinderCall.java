package suppliers;

/** A call that MigrationHelper.callClearingIdentity retries with the binder caller's identity cleared. */
public interface BinderCall {

    Object call();
}
