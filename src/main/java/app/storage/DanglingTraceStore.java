package app.storage;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.database.Database;
import app.database.DatabaseManager;
import app.model.ExecutionTrace;
import app.session2.SessionManager;
import app.tracestore.TraceStoreImpl;
import instabug.core.ServiceLocator;
import logging.Logger2;
import model.StartupConfig;

/**
 * The dangling execution traces (started while no APM session ran) over the SDK database
 * (database, a DatabaseManager; logger, a Logger2). Its kind tells the cleaner what it cleans
 * (3: the dangling traces). A dangling trace that ends while a session runs moves into it, with
 * its id (and so its attributes).
 */
public class DanglingTraceStore {
    public final Object database;
    public final Object logger;
    public final int kind;

    public DanglingTraceStore(Object database, Object logger, int kind) {
        this.database = database;
        this.logger = logger;
        this.kind = kind;
    }

    /** The traces the query answers, or null when it fails. */
    public List<ExecutionTrace> queryTraces(String sql) {
        Database db = ((DatabaseManager) database).openDatabase();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            return ((TraceStoreImpl) ServiceLocator.getDiagnostics()).readTraces(db, cursor);
        } catch (RuntimeException e) {
            ((Logger2) logger).logError("DB execution a sql failed: " + e.getMessage());
            return null;
        }
    }

    /** Ends a dangling trace; while a session runs it moves into that session. */
    public void closeTrace(long traceId, long duration, boolean noSession) {
        Database db = ((DatabaseManager) database).openDatabase();
        String[] id = {String.valueOf(traceId)};
        ContentValues values = new ContentValues();
        values.put("duration", duration);
        db.update("dangling_execution_traces", values, "trace_id = ?", id);
        StartupConfig session = ((SessionManager) ServiceLocator.getSyncManager()).getCurrentSession();
        if (noSession || session == null) return;
        db.beginTransaction();
        try (Cursor cursor = db.query("dangling_execution_traces", null, "trace_id = ?", id, null, null, null)) {
            if (cursor.moveToFirst()) {
                ContentValues trace = new ContentValues();
                trace.put("trace_id", traceId);
                trace.put("name", cursor.getString(cursor.getColumnIndexOrThrow("name")));
                trace.put("start_time", cursor.getLong(cursor.getColumnIndexOrThrow("start_time")));
                trace.put("duration", duration);
                trace.put("session_id", session.sessionId);
                db.insert("execution_traces", null, trace);
                db.delete("dangling_execution_traces", "trace_id = ?", id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
