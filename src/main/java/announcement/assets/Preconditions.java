package announcement.assets;

import android.widget.TextView;

import app.error.TransportLog;
import events.EventListener;
import io.reactivex.disposables.Disposable;

/**
 * A null check of the SDK's screens, and the subscription to the core events
 * (the same bus as TransportLog).
 */
public final class Preconditions {

    private Preconditions() {
    }

    @SuppressWarnings("unchecked")
    public static Disposable subscribe(EventListener listener) {
        return TransportLog.subscribe(listener);
    }

    /** Colours a status label's text. */
    public static void applyColor(TextView view, int color) {
        view.setTextColor(color);
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}
