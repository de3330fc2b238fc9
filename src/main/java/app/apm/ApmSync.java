package app.apm;

import android.database.Cursor;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.database.Database;
import app.database.DatabaseManager;
import app.session2.SessionListener;
import app.session3.ReportSink;
import instabug.core.ServiceLocator;
import logging.Logger2;

/**
 * Sends the APM data of the ended sessions when a new one starts (a session listener), those a
 * former run left open included: each session with its network logs (those kept before it
 * started moved into the new one), finished execution traces (with their attributes), UI traces
 * and app launches, all in one POST /apm/sessions. What the vendor took is deleted; what it refused
 * stays for the next session.
 */
public class ApmSync implements SessionListener {

    /** The session's rows of each table, under the name the vendor gets them by. */
    private static final String[][] DATA = {
            {"network_logs", "select * from apm_network_log where session_id = ?"},
            {"execution_traces", "select * from execution_traces where session_id = ? and duration != -1"},
            {"ui_traces", "select * from apm_ui_traces where session_id = ?"},
            {"app_launches", "select * from apm_app_launch where session_id = ?"}};

    /** A network log's columns but its id and session. */
    private static final String LOG_COLUMNS = "url,method,start_time,duration,request_headers,request_body,request_body_size,"
            + "request_content_type,response_code,response_headers,response_body,response_body_size,response_content_type,"
            + "error_message,graph_ql_error,graph_ql_query_name,server_side_error_message,client_side_error_code,grpc_method_name";

    @Override
    public void onNewSessionStarted(ReportSink session, ReportSink lastSession) {
        ServiceLocator.getSyncExecutor().execute(() -> sync(session.getId()));
    }

    /**
     * Moves the answered network logs kept while no session ran into the current session, ends the
     * sessions a former run left open (killed or crashed: termination code 1) and sends the
     * sessions ended before the current one.
     */
    public void sync(String currentSessionId) {
        DatabaseManager databaseManager = ServiceLocator.getDatabaseManager();
        if (databaseManager == null) return;
        Database database = databaseManager.openDatabase();
        database.database.execSQL("insert into apm_network_log (session_id," + LOG_COLUMNS + ") select ?," + LOG_COLUMNS
                + " from dangling_apm_network_log where duration is not null", new Object[]{currentSessionId});
        database.delete("dangling_apm_network_log", "duration is not null", null);
        database.database.execSQL("update apm_session_table set termination_code = ? where termination_code = -1"
                + " and session_id != ?", new Object[]{1, currentSessionId});
        final JSONArray sessions = new JSONArray();
        try (Cursor cursor = database.rawQuery("select * from apm_session_table where termination_code != -1"
                + " and session_id != ?", new String[]{currentSessionId})) {
            while (cursor.moveToNext()) {
                JSONObject session = row(cursor);
                String id = cursor.getString(cursor.getColumnIndexOrThrow("session_id"));
                for (String[] data : DATA) {
                    session.put(data[0], rows(database, data[1], id));
                }
                for (int i = 0; i < session.getJSONArray("execution_traces").length(); i++) {
                    JSONObject trace = session.getJSONArray("execution_traces").getJSONObject(i);
                    JSONObject attributes = new JSONObject();
                    try (Cursor values = database.query("execution_traces_attributes", null, "trace_id = ?",
                            new String[]{trace.getString("trace_id")}, null, null, null)) {
                        while (values.moveToNext()) {
                            attributes.put(values.getString(values.getColumnIndexOrThrow("attribute_key")),
                                    values.getString(values.getColumnIndexOrThrow("attribute_value")));
                        }
                    }
                    trace.put("attributes", attributes);
                }
                sessions.put(session);
            }
        } catch (JSONException e) {
            Logger2.error("ApmSync", "APM data unreadable", e);
            return;
        }
        if (sessions.length() == 0) return;
        Request request = new Request.Builder().endpoint("/apm/sessions").method("POST")
                .addParameter(new RequestParameter<>("sessions", sessions)).build();
        new NetworkManager().doRequestOnSameThread(1, request, new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                delete(database, sessions);
            }

            @Override
            public void onFailed(Throwable error) {
                Logger2.error("ApmSync", new ApmSyncException(String.valueOf(error.getMessage()), 2).getMessage(), error);
            }
        });
    }

    private static void delete(Database database, JSONArray sessions) {
        for (int i = 0; i < sessions.length(); i++) {
            String[] id = {sessions.optJSONObject(i).optString("session_id")};
            database.database.execSQL("delete from execution_traces_attributes where trace_id in"
                    + " (select trace_id from execution_traces where session_id = ?)", id);
            for (String table : new String[]{"apm_network_log", "execution_traces", "apm_ui_traces", "apm_app_launch",
                    "apm_session_meta", "apm_session_table"}) {
                database.delete(table, "session_id = ?", id);
            }
        }
    }

    private static JSONArray rows(Database database, String sql, String sessionId) throws JSONException {
        JSONArray rows = new JSONArray();
        try (Cursor cursor = database.rawQuery(sql, new String[]{sessionId})) {
            while (cursor.moveToNext()) rows.put(row(cursor));
        }
        return rows;
    }

    private static JSONObject row(Cursor cursor) throws JSONException {
        JSONObject row = new JSONObject();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            int type = cursor.getType(i);
            row.put(cursor.getColumnName(i), type == Cursor.FIELD_TYPE_INTEGER ? cursor.getLong(i)
                    : type == Cursor.FIELD_TYPE_NULL ? JSONObject.NULL : cursor.getString(i));
        }
        return row;
    }
}
