package app.valralin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.instabug.library.model.State;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.database.Database;
import app.database.DatabaseManager;
import app.database.ScreenOffReceiver;
import app.diagnostics.config.DiagnosticsConfig;
import app.diagnostics.sync.ValraLinSyncManager;
import app.diagnostics.sync.ValraLinSyncManagerImpl;
import app.dispatch.CallbackDispatcher2;
import app.sdk.AppContextHolder;
import app.task.TaskRunner;
import app.valralin.model.NonFatalException;
import logging.Logger2;
import state.StateFileManager;

/**
 * The SDK's non-fatals (ValraLinServiceLocator hands it out): each one enqueued is recorded in
 * the non_fatal table (once per kind: type, place and message) with an occurrence and the state
 * it happened in, then the recorded ones are synced (ValraLinSyncManagerImpl, which sends them
 * once its interval has passed); a sync the server takes clears them (ValraLinSyncCallback).
 * Its own database errors are only logged: reporting them would come back here.
 */
public class ValraLinManager implements ValraLinHandler {

    public final DiagnosticsConfig config;
    public final ValraLinSyncManager syncManager;
    /** Between the SDK's start and its stop; non-fatals are recorded only then. */
    private volatile boolean started;

    public ValraLinManager(DiagnosticsConfig config) {
        this.config = config;
        this.syncManager = new ValraLinSyncManagerImpl(config);
    }

    /**
     * Runs the non-fatals' migration if it is not done yet, then has what is recorded synced on
     * the non-fatals' thread (nothing is, while the SDK has no database).
     */
    @Override
    public void start() {
        started = true;
        Context context = AppContextHolder.context;
        if (context != null && !context.getSharedPreferences("instabug_migration_state", 0).getBoolean("non-fatals", false)) {
            MigrationStateHelper.resetValraLinFlag();
        }
        if (hasDatabase()) TaskRunner.getNamedExecutor("non-fatals").execute(this::sync);
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public synchronized void enqueue(NonFatalException nonFatal) {
        if (!started || !config.enabled) return;
        try {
            Database database = DatabaseManager.getInstance().openDatabase();
            String[] kind = {String.valueOf(nonFatal.exceptionType), String.valueOf(nonFatal.declaringClass),
                    String.valueOf(nonFatal.methodName), String.valueOf(nonFatal.lineNumber), String.valueOf(nonFatal.message)};
            long id = -1;
            try (Cursor cursor = database.query("non_fatal", new String[]{"id"},
                    "ifnull(exception_type,'null')=? AND ifnull(declaring_class,'null')=? AND ifnull(method_name,'null')=? AND line_number=? AND ifnull(message,'null')=?",
                    kind, null, null, null)) {
                if (cursor.moveToFirst()) id = cursor.getLong(0);
            }
            if (id == -1) {
                ContentValues values = new ContentValues();
                values.put("exception_type", nonFatal.exceptionType);
                values.put("declaring_class", nonFatal.declaringClass);
                values.put("file_name", nonFatal.fileName);
                values.put("method_name", nonFatal.methodName);
                values.put("message", nonFatal.message);
                values.put("stackTrace", nonFatal.stackTrace);
                values.put("line_number", nonFatal.lineNumber);
                id = database.insert("non_fatal", null, values);
            }
            ContentValues occurrence = new ContentValues();
            occurrence.put("reported_at", System.currentTimeMillis());
            occurrence.put("state_file", writeState());
            occurrence.put("non_fatal_id", id);
            database.insert("non_fatal_occurrence", null, occurrence);
        } catch (RuntimeException e) {
            Logger2.error("ValraLinManagerImpl", "Couldn't record a non-fatal", e);
            return;
        }
        sync();
    }

    /**
     * The non-fatal tables themselves are made anew by the database's upgrade (DatabaseSchema), so
     * there is nothing more to move: the migration is reported done to the listener.
     */
    @Override
    public void executeMigration(CallbackDispatcher2 listener) {
        listener.accept(Boolean.TRUE);
    }

    public synchronized void sync() {
        List<NonFatalException> recorded = load();
        if (!recorded.isEmpty()) syncManager.sync(recorded, new ValraLinSyncCallback(this));
    }

    /** The recorded non-fatals with their occurrences. */
    public synchronized List<NonFatalException> load() {
        List<NonFatalException> list = new ArrayList<>();
        try {
            Database database = DatabaseManager.getInstance().openDatabase();
            try (Cursor cursor = database.query("non_fatal", null, null, null, null, null, "id")) {
                while (cursor.moveToNext()) {
                    NonFatalException nonFatal = new NonFatalException();
                    nonFatal.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                    nonFatal.exceptionType = cursor.getString(cursor.getColumnIndexOrThrow("exception_type"));
                    nonFatal.declaringClass = cursor.getString(cursor.getColumnIndexOrThrow("declaring_class"));
                    nonFatal.fileName = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
                    nonFatal.methodName = cursor.getString(cursor.getColumnIndexOrThrow("method_name"));
                    nonFatal.message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
                    nonFatal.stackTrace = cursor.getString(cursor.getColumnIndexOrThrow("stackTrace"));
                    nonFatal.lineNumber = cursor.getInt(cursor.getColumnIndexOrThrow("line_number"));
                    list.add(nonFatal);
                }
            }
            for (NonFatalException nonFatal : list) {
                try (Cursor cursor = database.query("non_fatal_occurrence", new String[]{"reported_at", "state_file"},
                        "non_fatal_id=?", new String[]{String.valueOf(nonFatal.id)}, null, null, "id")) {
                    while (cursor.moveToNext()) {
                        nonFatal.occurrences.add(cursor.getLong(0));
                        nonFatal.stateFiles.add(cursor.getString(1));
                    }
                }
            }
        } catch (RuntimeException e) {
            Logger2.error("ValraLinManagerImpl", "Couldn't read the non-fatals", e);
        }
        return list;
    }

    /** Drops every recorded non-fatal, its occurrences and their state files. */
    public synchronized void clearValraLin() {
        try {
            Database database = DatabaseManager.getInstance().openDatabase();
            try (Cursor cursor = database.query("non_fatal_occurrence", new String[]{"state_file"}, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    if (cursor.getString(0) != null) new File(cursor.getString(0)).delete();
                }
            }
            database.delete("non_fatal_occurrence", null, null);
            database.delete("non_fatal", null, null);
        } catch (RuntimeException e) {
            Logger2.error("ValraLinManagerImpl", "Couldn't clear the non-fatals", e);
        }
    }

    /** Without the SDK's database nothing is recorded yet (and none is made to find that out). */
    private static boolean hasDatabase() {
        Context context = AppContextHolder.context;
        return context != null && context.getDatabasePath(ScreenOffReceiver.DATABASE_NAME).exists();
    }

    /** The state of the app now, in a new file of the non-fatals' state folder; null if none. */
    private static String writeState() {
        File folder = StateFileManager.create("non_fatal_state");
        if (folder == null) return null;
        File file = new File(folder, UUID.randomUUID() + ".json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new State.Builder(AppContextHolder.context).build(false).toJson().getBytes(StandardCharsets.UTF_8));
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger2.error("ValraLinManagerImpl", "Couldn't write a non-fatal's state", e);
            return null;
        }
    }
}
