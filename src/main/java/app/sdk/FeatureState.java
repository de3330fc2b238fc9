package app.sdk;

/**
 * The SDK's own state: not built yet, being built, then enabled or disabled.
 */
public enum FeatureState {
    NOT_BUILT,
    BUILDING,
    ENABLED,
    DISABLED
}
