package app.sdk;

/**
 * Marks the SDK's own screens, which the activity tracker does not take for the app's.
 */
public interface InternalActivity {
}
