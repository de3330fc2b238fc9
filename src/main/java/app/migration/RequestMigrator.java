/*
 * Moves a network request into the SQL-backed request queue and records the move on the
 * operation's retry store. migrate inserts the request under the operation id and copies its
 * headers under a "[METHOD] url" key. It then logs the url, and when the insert returned a
 * positive id it marks the operation, updates its attempt count and stores the queue's migration
 * time. Nothing happens when no retry store was given. The queue must be a SqlRequestQueue and the
 * clock a PrefsHolder, since both are cast.
 */
package app.migration;

import androidx.appcompat.widget.l_2;

import app.session4.SessionDatabaseApi;
import config.Clock;
import config.PrefsHolder;
import instabug.core.ServiceLocator;
import logging.Logger2;
import network.NetworkRequest;
import app.session3.ReportSink;

import java.util.Map;

public class RequestMigrator {

    public Logger2 logger = ServiceLocator.createNetworkQueue();

    public final RequestQueue requestQueue;
    public final l_2 headerSource;
    public final Clock clock;
    public final SessionDatabaseApi retryStore;

    public RequestMigrator(RequestQueue requestQueue, l_2 headerSource, Clock clock, SessionDatabaseApi retryStore) {
        this.requestQueue = requestQueue;
        this.headerSource = headerSource;
        this.clock = clock;
        this.retryStore = retryStore;
    }

    public void migrate(NetworkRequest source, ReportSink opRecord) {
        if (retryStore != null) {
            RequestQueue queue = requestQueue;
            String opId = opRecord.getId();
            NetworkRequest queued = source;
            // A return of -1 counts as a failed insert and skips the header copy.
            long queuedId = ((SqlRequestQueue)queue).insert(opId, queued);
            boolean inserted = queuedId != -1;

            if (inserted) {
                StringBuilder reqKey = new StringBuilder();
                // E.g. method GET and url /items give the key "[GET] /items".
                reqKey.append("[").append(queued.method).append("] ").append(queued.url);
                String requestKey = reqKey.toString();

                Map headers = headerSource.a(queued.headersKey);
                SqlRequestQueue sqlQueue = (SqlRequestQueue)requestQueue;
                long requestId = queuedId;
                // A null header map leaves the request stored with no header rows.
                if (headers != null) {
                    // Copy every header of the request into the queue's header table
                    for (Object entryObj : headers.entrySet()) {
                        Map.Entry entry = (Map.Entry)entryObj;
                        String headerName = (String)entry.getKey();
                        String headerValue = (String)entry.getValue();
                        sqlQueue.insertHeader(requestId, requestKey, headerName, headerValue);
                    }
                }
            }

            StringBuilder msg = new StringBuilder();
            msg.append("Migrated network request: ").append(queued.url);
            String migratedUrl = msg.toString();
            // The log line is written even when the insert failed.
            logger.log(migratedUrl);

            // Stricter than inserted: an id of 0 still gets its headers copied but is not treated
            // as migrated.
            boolean migrated = queuedId > 0;

            if (migrated) {
                retryStore.setFloatColumn(opRecord.getId(), 1);
                // Only a positive attempt count from the queue is written back to the retry store.
                int attempts = ((SqlRequestQueue)requestQueue).incrementAttempts(opRecord.getId(), ((PrefsHolder)clock).getRetryBaseTime());
                if (attempts > 0) {
                    retryStore.setShortColumn(opRecord.getId(), attempts);
                }
                ((SqlRequestQueue)requestQueue).saveMigrationTime(((PrefsHolder)clock).getNowMillis());
            }
        }
    }
}
