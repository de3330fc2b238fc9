package pb;

import android.content.ContentValues;

import java.util.concurrent.Executor;

import app.database.Database;
import app.database.DatabaseManager;
import app.sdk.AppContextHolder;
import app.session2.SessionManager;
import app.session3.ReportSink;
import instabug.core.ServiceLocator;
import logging.Logger2;

/**
 * One network call as the APM logs it (ApmOkHttpInterceptor fills it): the first insert keeps it
 * under the given APM session (the current one when null: apm_network_log) or, without one, as
 * dangling (dangling_apm_network_log); a later insert writes it again over the same row, or moves a
 * dangling one into the session that runs by then (ApmSync moves those answered before it
 * started). Nothing is kept while the SDK is not enabled, and a log that can't be kept never
 * fails the call.
 */
public class NetworkRequest {

    public long startTime;
    public long requestBodySize;
    public String requestBody;
    public String method;
    public String url;
    public String graphQlQueryName;
    public String requestHeaders;
    public String requestContentType;
    public long totalDuration;
    public String errorMessage;
    public int responseCode;
    public String responseHeaders;
    public String responseContentType;
    public long responseBodySize;
    public String responseBody;
    public String graphQlError;

    /** Where a failed call's log is written. */
    public final Executor executor = ServiceLocator.getNamedExecutor("network_log_thread_executor");

    private String table;
    private long id = -1;
    private boolean answered;

    public synchronized void insert(ReportSink session) {
        if (!AppContextHolder.isEnabled()) return;
        try {
            DatabaseManager databaseManager = ServiceLocator.getDatabaseManager();
            if (databaseManager == null) return;
            Database database = databaseManager.openDatabase();
            ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("method", method);
            values.put("start_time", startTime);
            values.put("request_headers", requestHeaders);
            values.put("request_body", requestBody);
            values.put("request_body_size", requestBodySize);
            values.put("request_content_type", requestContentType);
            values.put("graph_ql_query_name", graphQlQueryName);
            if (answered || responseCode != 0 || errorMessage != null) {
                values.put("duration", totalDuration);
                values.put("response_code", responseCode);
                values.put("response_headers", responseHeaders);
                values.put("response_body", responseBody);
                values.put("response_body_size", responseBodySize);
                values.put("response_content_type", responseContentType);
                values.put("error_message", errorMessage);
                values.put("graph_ql_error", graphQlError);
                answered = true;
            }
            if (id != -1 && table.startsWith("dangling")
                    && ((SessionManager) ServiceLocator.getSyncManager()).getCurrentSession() != null) {
                // a dangling log written again while a session runs moves into it
                database.delete(table, "log_id = ?", new String[]{String.valueOf(id)});
                id = -1;
            }
            if (id != -1) {
                database.update(table, values, "log_id = ?", new String[]{String.valueOf(id)});
                return;
            }
            if (session == null) session = ((SessionManager) ServiceLocator.getSyncManager()).getCurrentSession();
            table = session == null ? "dangling_apm_network_log" : "apm_network_log";
            if (session != null) values.put("session_id", session.getId());
            id = database.insert(table, null, values);
        } catch (RuntimeException e) {
            Logger2.error("NetworkRequest", "network log not kept", e);
        }
    }

    /** Writes the log of a call that failed (its error and no answer). */
    public static class FailedRequestTask implements Runnable {
        public final NetworkRequest request;
        public final Exception error;

        public FailedRequestTask(NetworkRequest request, Exception error) {
            this.request = request;
            this.error = error;
        }

        @Override
        public void run() {
            request.insert(null);
        }
    }
}
