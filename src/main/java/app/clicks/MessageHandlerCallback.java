/*
 * Handles Handler messages for a SnackbarManager: what 0 carries a SnackbarManager.Record in obj
 * and is reported handled, while any other code returns false so the Handler runs its own
 * handleMessage.
 */
package app.clicks;

import android.os.Handler;
import android.os.Message;

import com.instabug.featuresrequest.ui.custom.SnackbarManager;

import java.util.Objects;

public final class MessageHandlerCallback implements Handler.Callback {
    public final SnackbarManager dispatcher;

    public MessageHandlerCallback(SnackbarManager dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        SnackbarManager dispatcher = this.dispatcher;
        Objects.requireNonNull(dispatcher);
        boolean handled = false;
        if (msg.what == 0) {
            SnackbarManager.Record record = (SnackbarManager.Record) msg.obj;
            // Both comparisons and the call to c with 2 happen while holding the lock on field a.
            synchronized (dispatcher.a) {
                if (dispatcher.c == record || dispatcher.d == record) {
                    dispatcher.c(record, 2);
                }
            }
            handled = true;
        }
        return handled;
    }
}
