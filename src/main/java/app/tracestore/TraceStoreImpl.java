package app.tracestore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import app.database.Database;
import app.database.DatabaseManager;
import app.model.ExecutionTrace;
import app.session2.SessionManager;
import app.trace2.TraceHost;
import app.ui.compat.ExceptionHandlingWrapper;
import instabug.core.ServiceLocator;
import model.StartupConfig;
import wrapper.WrapperTarget;

/**
 * The execution traces, started and ended by name: a trace started while an APM session runs is
 * kept under it (execution_traces), else as dangling (dangling_execution_traces, through the
 * DanglingTraceStore); its duration is -1 until it ends. Attributes of a trace (a key and a value
 * each) are kept in execution_traces_attributes.
 */
public class TraceStoreImpl extends TraceHost {

    public final DatabaseManager databaseManager = databaseSource;
    public final ExceptionHandlingWrapper dbExecutor = new ExceptionHandlingWrapper(new WrapperTarget(logger));
    /** Trace ids, one space for the sessions' and the dangling traces (a dangling one keeps its id). */
    private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis() * 1000L);

    /** Starts a trace of that name; answers its id (-1 without the SDK database). */
    public synchronized long startTrace(String name) {
        if (databaseManager == null) return -1;
        StartupConfig session = ((SessionManager) ServiceLocator.getSyncManager()).getCurrentSession();
        ContentValues values = new ContentValues();
        values.put("trace_id", nextId.incrementAndGet());
        values.put("name", name);
        values.put("start_time", System.currentTimeMillis());
        if (session == null) {
            return databaseManager.openDatabase().insert("dangling_execution_traces", null, values);
        }
        values.put("session_id", session.sessionId);
        return databaseManager.openDatabase().insert("execution_traces", null, values);
    }

    /** Sets an attribute of the running trace of that name. */
    public synchronized void setAttribute(String name, String key, String value) {
        ExecutionTrace trace = running(name);
        if (trace == null) return;
        ContentValues values = new ContentValues();
        values.put("trace_id", trace.id);
        values.put("attribute_key", key);
        values.put("attribute_value", value);
        databaseManager.openDatabase().database.insertWithOnConflict("execution_traces_attributes", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Ends the running trace of that name with the time since it started. */
    public synchronized void endTrace(String name) {
        ExecutionTrace trace = running(name);
        if (trace == null) return;
        boolean noSession = ((SessionManager) ServiceLocator.getSyncManager()).getCurrentSession() == null;
        long duration = System.currentTimeMillis() - trace.startTime;
        if (trace.sessionTrace) {
            closeTrace(trace.id, duration, noSession);
        } else {
            ServiceLocator.getUploadQueue().closeTrace(trace.id, duration, noSession);
        }
    }

    /** The newest unfinished trace of that name, of the sessions' or the dangling ones. */
    private ExecutionTrace running(String name) {
        if (databaseManager == null) return null;
        for (String table : new String[]{"execution_traces", "dangling_execution_traces"}) {
            Database database = databaseManager.openDatabase();
            try (Cursor cursor = database.rawQuery("select * from " + table
                    + " where name = ? and duration = -1 order by trace_id desc limit 1", new String[]{name})) {
                ArrayList<ExecutionTrace> traces = readTraces(database, cursor);
                if (!traces.isEmpty()) return traces.get(0);
            }
        }
        return null;
    }

    /** The traces of the cursor's rows. */
    public ArrayList<ExecutionTrace> readTraces(Database database, Cursor cursor) {
        ArrayList<ExecutionTrace> traces = new ArrayList<>();
        while (cursor.moveToNext()) {
            traces.add(new ExecutionTrace(cursor.getLong(cursor.getColumnIndexOrThrow("trace_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("name")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("start_time")),
                    cursor.getLong(cursor.getColumnIndexOrThrow("duration")),
                    cursor.getColumnIndex("session_id") >= 0));
        }
        return traces;
    }

    /** Ends a session's trace. */
    public void closeTrace(long traceId, long duration, boolean noSession) {
        ContentValues values = new ContentValues();
        values.put("duration", duration);
        databaseManager.openDatabase().update("execution_traces", values, "trace_id = ?",
                new String[]{String.valueOf(traceId)});
    }
}
