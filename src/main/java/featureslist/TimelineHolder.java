package featureslist;

/**
 * The screen that opened a feature request's details: the details tell it, through its list's
 * adapter, when the user changed the request (FeatureDetailsFragment.needsRefresh).
 */
public interface TimelineHolder {
}
