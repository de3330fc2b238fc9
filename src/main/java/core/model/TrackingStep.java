package core.model;

/**
 * One repro step of the user: when, its kind ("FRAGMENT_RESUMED", "TAP", ...), its message ("In
 * activity X: fragment Y was resumed.") and the screen or view it concerns.
 */
public class TrackingStep {
    public long timestamp;
    public String eventType;
    public String message;
    public String viewName;
    public String attachment;
    public String metadata;
}
