package valueevents;

/**
 * A named value the screen recording service reports (the frames recorded so far).
 */
public class ValueEvent {
    public final String key;
    public final Object value;

    public ValueEvent(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
