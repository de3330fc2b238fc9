package app.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import events.EventListener;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import logging.Logger2;

/**
 * A session event of the native crash reporting: the session it names ended in a native (NDK)
 * crash. {@link #post} hands it to the subscribed listeners (the core's NdkCrashHandler) on the
 * posting thread; one that throws is logged.
 */
public class SessionEvent {

    private static final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public final String sessionId;

    public SessionEvent(String sessionId) {
        this.sessionId = sessionId;
    }

    public static Disposable subscribe(EventListener listener) {
        listeners.add(listener);
        return Disposables.fromAction(() -> listeners.remove(listener));
    }

    public static void post(SessionEvent event) {
        for (EventListener listener : listeners) {
            try {
                listener.onEvent(event);
            } catch (Exception e) {
                Logger2.error("SessionEvent", "session event listener failed", e);
            }
        }
    }
}
