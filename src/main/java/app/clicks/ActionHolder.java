package app.clicks;

/**
 * ClickDispatcher2 case 0 uses only listener. start, end and count are stored as given.
 */
public class ActionHolder {
    /** Read by the click dispatchers before they use a holder. */
    public static final int DEFAULT_VALUE = 0;

    public int start;
    public int end;
    public ActionCallback listener;
    public int count;

    public ActionHolder(int start, int end, ActionCallback listener, int count) {
        this.start = start;
        this.end = end;
        this.listener = listener;
        this.count = count;
    }

    public interface ActionCallback {
        void onAction();
    }
}
