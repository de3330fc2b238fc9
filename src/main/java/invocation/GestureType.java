package invocation;

/**
 * The gestures that invoke the SDK (the app names them when it builds the SDK).
 */
public enum GestureType {
    NONE,
    SHAKE,
    TWO_FINGER_SWIPE_LEFT
}
