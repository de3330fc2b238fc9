package touch;

/**
 * Collects the fingers of the touches TouchEventTracker sees (one for the app).
 */
public class PointerCollector {
    public static PointerCollector instance;
}
