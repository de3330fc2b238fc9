package app.tasks;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

import app.sdk.AppContextHolder;
import app.state.FeatureStateReader;
import logging.Logger2;
import utils2.AppUtils;

/**
 * The visual user steps: each screen the user resumes starts a session of steps (its lifecycle
 * events), and each step of it (a tap, a tab, the keyboard) is written to the session's step log
 * in the user steps' folder, kept encrypted, which ZipStepsCallable zips for a report.
 */
public final class DiagnosticsLogger {

    private static final DiagnosticsLogger instance = new DiagnosticsLogger();

    public final Sessions session = new Sessions();

    public static DiagnosticsLogger getInstance() {
        return instance;
    }

    /** A screen's lifecycle event; a resumed screen other than the current one starts its session. */
    public void log(String eventType, String viewName, String viewClass, String details) {
        TrackingSession current = session.current();
        if (eventType.endsWith("_RESUMED") && (current == null || !viewClass.equals(current.category))) {
            current = session.start(viewName, viewClass);
        }
        if (current != null) current.addEvent(new TrackingEvent(eventType, viewName));
    }

    public String currentScreen() {
        TrackingSession current = session.current();
        return current != null ? current.title : null;
    }

    public void logKeyboardEvent(String screen, boolean open) {
        logStep(session.current(), screen, open ? "KEYBOARD_OPEN" : "KEYBOARD_CLOSE", null, null);
    }

    /** Adds a step to the session's step log ("steps_<session>.json", one JSON object a line). */
    public synchronized void logStep(TrackingSession trackingSession, String screen, String action, String target, String image) {
        Context context = AppContextHolder.applicationContext;
        if (trackingSession == null || context == null) return;
        File log = new File(AppUtils.getCacheDirectory(context), "steps_" + trackingSession.sessionId + ".json");
        try {
            if (log.exists()) FeatureStateReader.restoreFile(log.getPath());
            JSONObject step = new JSONObject().put("timestamp", System.currentTimeMillis()).put("screen", screen)
                    .put("action", action).put("target", target).put("image", image);
            try (FileWriter out = new FileWriter(log, true)) {
                out.write(step.toString());
                out.write('\n');
            }
            FeatureStateReader.convertFile(log.getPath());
        } catch (IOException | JSONException e) {
            Logger2.error("DiagnosticsLogger", "user step not logged", e);
        }
    }

    /** The sessions of steps, one a screen; the current one gets the new steps. */
    public static final class Sessions {
        public volatile TrackingSession current;

        public TrackingSession current() {
            return current;
        }

        public TrackingSession start(String title, String category) {
            current = new TrackingSession(title, category, UUID.randomUUID().toString());
            return current;
        }
    }
}
