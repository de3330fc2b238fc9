package actions;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

import events.EventListener;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import logging.Logger2;

/**
 * The SDK session's state: START when the app comes to the front (its first screen starts),
 * FINISH when it leaves it (its last screen stops); {@link Tracker} tells them from the app's
 * screens. {@link #post} hands the state to every subscriber on the posting thread; a subscriber
 * that throws is logged and the others still get it.
 */
public enum ActionEvent {
    START, FINISH;

    private static final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    public static void post(ActionEvent event) {
        for (EventListener listener : listeners) {
            try {
                listener.onEvent(event);
            } catch (Exception e) {
                Logger2.error("ActionEvent", "session state subscriber failed on " + event, e);
            }
        }
    }

    public static Disposable subscribe(EventListener listener) {
        listeners.add(listener);
        return Disposables.fromAction(() -> listeners.remove(listener));
    }

    /** Posts START as the first started screen of the app starts and FINISH as the last stops. */
    public static class Tracker implements Application.ActivityLifecycleCallbacks {
        private int started;

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) post(START);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (started > 0 && --started == 0) post(FINISH);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
