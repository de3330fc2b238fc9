package app.sdk;

/**
 * One finger of a touch, as TouchEventTracker collects them.
 */
public class PointerData {
}
