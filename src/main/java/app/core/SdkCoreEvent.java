package app.core;

/**
 * An event of the SDK's core, posted through TransportLog to its subscribers: a type
 * ("sdk_state", "user", "network", "session", "invocation", ...) and a value ("built",
 * "logged_out", "activated", "started", "invoked", ...).
 */
public class SdkCoreEvent {

    public final String type;
    public final String value;

    public SdkCoreEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        return "type: " + type + ", value: " + value;
    }
}
