/*
 * Persists each detected ANR and uploads the stored ones in two steps. onAnrDetected writes the
 * device state to a JSON file, inserts a row that points at it with anr_upload_state 0, then hands
 * this object to TaskRunner. Its run copies every row out and calls upload for each. upload posts
 * the report, saves the returned token with state 1, then posts the state logs and removes the row
 * and the file. send turns the network callbacks into a return value or a thrown exception, so
 * upload stops at the first failed request.
 */
package app.anr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.instabug.library.model.State;
import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.bugreport.core.StateBuildTask;
import app.database.Database;
import app.database.DatabaseManager;
import app.database.ScreenOffReceiver;
import app.sdk.AppContextHolder;
import app.support2.CrashReportingHelper;
import app.task.TaskRunner;
import app.util2.CommonUtils;
import logging.Logger2;
import state.StateFileManager;

/**
 * The detected ANRs: each is stored (anrs_table, its state in a file of the "anr_state" folder)
 * and sent (as the SDK's start and the network's return also do with the ones left): POST /anrs,
 * answered with its token, then its state logs (POST /anrs/:anr_token/state_logs), after which
 * the row and the file go. anr_upload_state tells the two steps apart.
 */
public class AnrStore implements AnrListener, Runnable {

    public final NetworkManager networkManager = new NetworkManager();

    @Override
    public void onAnrDetected(AnrInfo anrInfo) {
        Context context = AppContextHolder.context;
        if (context == null || !AppContextHolder.isEnabled() || !CrashReportingHelper.isCrashReportingEnabled()) return;
        // The random id keys the row, which updateAnrState and deleteAnrState find again by it,
        // and names the state file.
        String id = UUID.randomUUID().toString();
        try {
            File stateFile = new File(StateFileManager.create("anr_state"), id + ".json");
            try (FileOutputStream out = new FileOutputStream(stateFile)) {
                // The state file is written before the row is inserted, so if writing throws, no
                // row is inserted.
                out.write(StateBuildTask.build(context, true).toJson().getBytes(StandardCharsets.UTF_8));
            }
            ContentValues values = new ContentValues();
            values.put("anr_id", id);
            values.put("anr_main_thread_data", anrInfo.mainThreadData);
            values.put("anr_rest_of_threads_data", anrInfo.restOfThreadsData);
            // 0 means POST /anrs has not answered yet; upload moves the row to 1 together with the
            // token.
            values.put("anr_upload_state", 0);
            values.put("state", stateFile.getAbsolutePath());
            values.put("long_message", anrInfo.message);
            DatabaseManager.getInstance().openDatabase().insert("anrs_table", null, values);
        } catch (Exception e) {
            // On any failure the method returns before the upload run is scheduled.
            Logger2.error("IBG-ANR", "Couldn't store the ANR", e);
            return;
        }
        // The run sends every stored row, so ANRs left by earlier failures are retried along with
        // this one.
        TaskRunner.execute(this);
    }

    /** Sends the stored ANRs (one run at a time). */
    @Override
    public void run() {
        Context context = AppContextHolder.context;
        // without the SDK's database no ANR is stored yet (and none is made to find that out)
        if (context == null || !AppContextHolder.isEnabled() || !CrashReportingHelper.isCrashReportingEnabled()
                || !NetworkManager.isOnline(context) || !context.getDatabasePath(ScreenOffReceiver.DATABASE_NAME).exists()) return;
        // The class lock keeps two runs, even of different instances, from reading and sending the
        // same rows at once.
        synchronized (AnrStore.class) {
            // All rows are copied out and the cursor is closed before any network call, so upload
            // can update and delete rows while the loop runs.
            List<ContentValues> rows = new ArrayList<>();
            Database database = DatabaseManager.getInstance().openDatabase();
            try (Cursor cursor = database.query("anrs_table", null, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    ContentValues row = new ContentValues();
                    android.database.DatabaseUtils.cursorRowToContentValues(cursor, row);
                    rows.add(row);
                }
            }
            for (ContentValues row : rows) {
                // A failure of one row is logged and the loop goes on; that row stays for a later
                // run.
                try {
                    upload(row);
                } catch (Exception e) {
                    Logger2.error("IBG-ANR", "Couldn't send the ANR " + row.getAsString("anr_id"), e);
                }
            }
        }
    }

    private void upload(ContentValues row) throws Exception {
        String id = row.getAsString("anr_id");
        File stateFile = new File(row.getAsString("state"));
        State state = new State();
        state.fromJson(new String(Files.readAllBytes(stateFile.toPath()), StandardCharsets.UTF_8));
        // This is null until the first step has stored the token. A row already in state 1, for
        // example after its state-log request failed, reuses it.
        String token = row.getAsString("temporary_server_token");
        if (row.getAsInteger("anr_upload_state") == 0) {
            Request.Builder builder = new Request.Builder().endpoint("/anrs").method("POST").hasUuid(false);
            builder.addParameter(new RequestParameter<>("title", row.getAsString("long_message")));
            builder.addParameter(new RequestParameter<>("main_thread_details", row.getAsString("anr_main_thread_data")));
            builder.addParameter(new RequestParameter<>("rest_of_threads_details", row.getAsString("anr_rest_of_threads_data")));
            builder.addParameter(new RequestParameter<>("uuid", state.getUuid()));
            // Items with a null key are skipped, and a null value is sent as an empty string.
            for (State.StateItem<?> item : state.getStateItems()) {
                if (item.getKey() != null) builder.addParameter(new RequestParameter<>(item.getKey(), item.getValue() == null ? "" : item.getValue()));
            }
            // The token is the id field of the response body; a body without it throws and leaves
            // the row in state 0.
            token = new JSONObject(String.valueOf(send(new Request(builder)).getResponseBody())).getString("id");
            ContentValues values = new ContentValues();
            values.put("temporary_server_token", token);
            values.put("anr_upload_state", 1);
            // The first step is saved before the logs are sent, so a later failure does not repeat
            // POST /anrs.
            CommonUtils.updateAnrState(id, values);
        }
        Request.Builder logs = new Request.Builder().endpoint("/anrs/" + token + "/state_logs").method("POST").hasUuid(false);
        logs.addParameter(new RequestParameter<>("uuid", state.getUuid()));
        for (State.StateItem item : state.getLogsItems()) {
            if (item.getKey() != null) logs.addParameter(new RequestParameter<>(item.getKey(), item.getValue() == null ? "" : item.getValue()));
        }
        send(new Request(logs));
        // Only an ANR whose two requests both succeeded reaches here; the row is deleted before
        // the file.
        CommonUtils.deleteAnrState(id);
        stateFile.delete();
    }

    /** Sends on this thread; a failure is thrown. */
    private RequestResponse send(Request request) throws Exception {
        // One-element arrays let the anonymous callback hand back its result, since captured
        // locals must be effectively final.
        RequestResponse[] response = new RequestResponse[1];
        Throwable[] error = new Throwable[1];
        networkManager.doRequestOnSameThread(1, request, new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse result) {
                response[0] = result;
            }

            @Override
            public void onFailed(Throwable failure) {
                error[0] = failure;
            }
        });
        // The failure is wrapped in a checked Exception; upload relies on this throw to skip its
        // later steps.
        if (error[0] != null) throw new Exception(error[0]);
        return response[0];
    }
}
