package app.bottomsheet;

/**
 * Marks a listener that may be handed to the phone verification sheet.
 */
public interface PhoneVerifyMarker {
}
