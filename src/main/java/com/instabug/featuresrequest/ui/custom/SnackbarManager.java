package com.instabug.featuresrequest.ui.custom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import app.clicks.MessageHandlerCallback;

/**
 * The queue of the feature requests' snackbars: one shown (c), one waiting (d). A shown snackbar
 * is dismissed when its time is up (a message 0 to MessageHandlerCallback) or when another
 * comes; all under lock a.
 */
public class SnackbarManager {
    private static SnackbarManager instance;
    public final Object a = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), new MessageHandlerCallback(this));
    public Record c;
    public Record d;

    public static synchronized SnackbarManager a() {
        if (instance == null) instance = new SnackbarManager();
        return instance;
    }

    public void show(int duration, com.instabug.featuresrequest.ui.custom.d callback) {
        synchronized (a) {
            if (c != null && c.callback.get() == callback) {
                schedule(c);
                return;
            }
            d = new Record(duration, callback);
            if (c != null && c(c, 4)) return;
            c = null;
            showNext();
        }
    }

    public void dismiss(com.instabug.featuresrequest.ui.custom.d callback, int event) {
        synchronized (a) {
            if (c != null && c.callback.get() == callback) c(c, event);
            else if (d != null && d.callback.get() == callback) c(d, event);
        }
    }

    /** The snackbar of callback has left the screen: the next one shows. */
    public void dismissed(com.instabug.featuresrequest.ui.custom.d callback) {
        synchronized (a) {
            if (c != null && c.callback.get() == callback) {
                c = null;
                if (d != null) showNext();
            }
        }
    }

    /** Tells the record's snackbar to go; false when it is gone already. */
    public boolean c(Record record, int event) {
        com.instabug.featuresrequest.ui.custom.d callback = record.callback.get();
        if (callback == null) return false;
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    private void showNext() {
        if (d == null) return;
        c = d;
        d = null;
        com.instabug.featuresrequest.ui.custom.d callback = c.callback.get();
        if (callback == null) {
            c = null;
            return;
        }
        callback.show();
        schedule(c);
    }

    private void schedule(Record record) {
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), record.duration == 0 ? 1500L : 2750L);
    }

    /** A queued snackbar: its callback and duration. */
    public static class Record {
        public final WeakReference<com.instabug.featuresrequest.ui.custom.d> callback;
        public final int duration;

        Record(int duration, com.instabug.featuresrequest.ui.custom.d callback) {
            this.duration = duration;
            this.callback = new WeakReference<>(callback);
        }
    }
}
