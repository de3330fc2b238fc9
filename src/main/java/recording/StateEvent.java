package recording;

/**
 * A state of the screen recording service: 2 recording (data: the video's file), 0 finished (data:
 * the video's file), 4 failed.
 */
public class StateEvent {
    public final int state;
    public final Object data;

    public StateEvent(int state, Object data) {
        this.state = state;
        this.data = data;
    }
}
