/*
 * Builds a State for the bug report in the shared holder and then posts FINISHED on the lazily
 * created publisher. build reads the user's uuid and that uuid's attribute rows. It filters the
 * rows and writes them as a JSON string. It then sets the uuid, user steps, attributes and
 * experiments on the State.
 */
package app.bugreport.core;

import android.content.Context;
import android.database.Cursor;

import app.actions.Action;
import app.attributes.UserAttributeFilter;
import app.database.DatabaseManager;
import app.session.TrackingLogger;
import app.session.UserSession;

import com.instabug.library.model.State;

import experiment.ExperimentDbSource;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

import org.json.JSONObject;

public class StateBuildTask implements Action {
    public final Context context;

    public StateBuildTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // With a null context nothing is built and no FINISHED event is posted.
        if (this.context != null) {
            Logger2.debug(this, "Start Building state");
            // FINISHED is still posted when the holder has no bug report to receive the state.
            if (BugStateHolder.getInstance().bugReport != null) {
                BugStateHolder.getInstance().bugReport.state = build(this.context, false);
            }
            Logger2.debug(this, "State Building finished, sending event");
            if (StateEventPublisher.instance == null) {
                StateEventPublisher.instance = new StateEventPublisher();
            }
            StateEventPublisher.instance.post(State.Action.FINISHED);
        }
    }

    /**
     * The served State of a bug (forCrash false), crash or ANR, filled from this SDK's own stores:
     * the user's uuid, repro steps and attributes (the server's left out) and the experiments.
     */
    @SuppressWarnings("unchecked")
    public static State build(Context context, boolean forCrash) {
        String uuid = UserSession.getUuid();
        HashMap<String, String> attributes = new HashMap<>();
        // try-with-resources closes the cursor even if a row read throws; for a duplicate key the
        // last row's value wins.
        try (Cursor rows = DatabaseManager.getInstance().openDatabase().rawQuery("SELECT key, value FROM user_attributes_table WHERE uuid = ?", new String[]{uuid})) {
            while (rows.moveToNext()) attributes.put(rows.getString(0), rows.getString(1));
        }
        return new State.Builder(context).build(forCrash).setUuid(uuid).setUserSteps(TrackingLogger.getInstance().toUserSteps())
                .setUserAttributes(new JSONObject((Map<String, String>) new UserAttributeFilter().filterAttributes(attributes)).toString())
                .setExperiments(new ExperimentDbSource().loadExperiments());
    }
}
