package app.anr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.sdk.AppContextHolder;
import logging.Logger2;

/**
 * The ANR watchdog: it keeps asking the main thread to run a tick and, when a tick has not run
 * after {@link #THRESHOLD_MILLIS}, hands the listener what every thread is doing; the same block
 * is reported once. It ends with {@link #cancel} or when the SDK has another application.
 */
public class AnrDetector extends Thread {

    public static final long THRESHOLD_MILLIS = 5000;
    /** How often the tick is looked at (and a new one asked for once it ran). */
    private static final long CHECK_MILLIS = 500;

    private final AnrListener listener;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running = true;

    public AnrDetector(Context context, AnrListener listener) {
        super("IBG-anr-detector");
        setDaemon(true);
        this.context = context;
        this.listener = listener;
    }

    public void cancel() {
        running = false;
        interrupt();
    }

    @Override
    public void run() {
        try {
            while (running && AppContextHolder.context == context) {
                AtomicBoolean answered = new AtomicBoolean();
                mainHandler.post(() -> answered.set(true));
                long waited = 0;
                do {
                    Thread.sleep(CHECK_MILLIS);
                    waited += CHECK_MILLIS;
                } while (!answered.get() && waited < THRESHOLD_MILLIS);
                if (answered.get() || !running) continue;
                listener.onAnrDetected(capture());
                while (running && !answered.get()) Thread.sleep(CHECK_MILLIS);
            }
        } catch (InterruptedException e) {
            // cancelled
        } catch (JSONException e) {
            Logger2.error("IBG-ANR", "Couldn't capture the ANR's threads", e);
        }
    }

    private static AnrInfo capture() throws JSONException {
        Thread main = Looper.getMainLooper().getThread();
        JSONObject mainThread = null;
        JSONArray rest = new JSONArray();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            StringBuilder stackTrace = new StringBuilder();
            for (StackTraceElement frame : entry.getValue()) stackTrace.append("\tat ").append(frame).append('\n');
            JSONObject thread = new JSONObject().put("name", entry.getKey().getName())
                    .put("state", entry.getKey().getState().name()).put("stackTrace", stackTrace.toString());
            if (entry.getKey() == main) mainThread = thread;
            else rest.put(thread);
        }
        return new AnrInfo("Application Not Responding for at least " + THRESHOLD_MILLIS + " ms.",
                String.valueOf(mainThread), rest.toString());
    }
}
