/*
 * Starts or stops screen-off monitoring on the session's ScreenOffReceiver in response to session
 * action events. On START, it registers the receiver for SCREEN_OFF broadcasts if the receiver has
 * no listener yet, then sets the session's screen-off callback as the listener. FINISH calls
 * stopListening, and other events are ignored.
 */
package app.session;

import android.content.IntentFilter;

import events.EventListener;
import oh.ActionEvent;

public class SessionEventConsumer implements EventListener {

    public final AppConfig session;

    public SessionEventConsumer(AppConfig session) {
        this.session = session;
    }

    @Override
    public void accept(Object observable) throws Exception {
        ActionEvent event = (ActionEvent) observable;
        if (event == ActionEvent.START) {
            ScreenStateMonitor monitor = session.chatAdapter;
            ScreenOffListener callback = session.screenOffCallback;
            // Requires chatAdapter to be a ScreenOffReceiver, otherwise the cast throws
            // ClassCastException.
            ScreenOffReceiver receiver = (ScreenOffReceiver) monitor;
            // Register for screen-off broadcasts only once
            if (receiver.listener == null) {
                IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_OFF");
                receiver.context.registerReceiver(receiver, filter);
            }
            // Set on every START, so a later START swaps the callback without registering the
            // receiver again.
            receiver.listener = callback;
        } else if (event == ActionEvent.FINISH) {
            ((ScreenOffReceiver) session.chatAdapter).stopListening();
        }
    }
}
