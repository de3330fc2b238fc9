package app.sdk;

/**
 * Holds the SDK's state ({@link FeatureState}); SdkDelegate writes it while building and stopping.
 */
public final class SdkStateHolder {

    private static final SdkStateHolder instance = new SdkStateHolder();

    public volatile FeatureState state = FeatureState.NOT_BUILT;

    public static SdkStateHolder getInstance() {
        return instance;
    }
}
