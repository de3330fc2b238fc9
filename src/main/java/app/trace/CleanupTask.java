/*
 * Closes the traces of the current session that are still open, using the state of the
 * ExecutionTraceCleaner passed in. It loads that session's rows from execution_traces through the
 * cleaner's TraceStoreImpl. For each row whose duration is -1 it works out the elapsed time and
 * closes the trace. The trace is closed in the main store when the existence check returns true,
 * and in the dangling store otherwise. Nothing happens when there is no current session or no
 * database manager.
 */
package app.trace;

import android.database.Cursor;

import app.database.Database;
import app.database.DatabaseManager;
import instabug.core.ServiceLocator;
import app.valralin.ValraLin;
import app.model.ExecutionTrace;
import model.StartupConfig;
import app.session2.SessionManager;
import app.trace2.TraceExistsCheck;
import app.tracestore.TraceStoreImpl;

import java.util.ArrayList;

public class CleanupTask implements Runnable {
  @Override
  public void run() {
    final StartupConfig session =
        ((SessionManager) ServiceLocator.getSyncManager()).getCurrentSession();
    // With no current session there is no session id to filter by, so the task does nothing.
    if (session != null) {
      final ExecutionTraceCleaner owner = this.cleaner;
      final String sessionId = session.sessionId;
      final TraceStoreImpl store = (TraceStoreImpl) owner.traceStore;
      final DatabaseManager databaseManager = store.databaseManager;
      // Stays null when the database manager is absent or the query throws, which skips the
      // closing loop below.
      ArrayList<ExecutionTrace> unmarkedTraces = null;
      if (databaseManager != null) {
        final Database database = databaseManager.openDatabase();
        Cursor cursor = null;
        try {
          cursor =
              database.query(
                  "execution_traces",
                  null,
                  "session_id = ?",
                  new String[] {sessionId},
                  null,
                  null,
                  null);
          final ArrayList<ExecutionTrace> traces = store.readTraces(database, cursor);
          // Waits for any other holder of the database lock
          synchronized (database) {}
          unmarkedTraces = traces;
        } catch (Exception e) {
          // Failures are logged and reported but not rethrown; the finally block still closes the
          // cursor.
          store.logger.error("DB execution a sql failed: " + e.getMessage(), e);
          ValraLin.report(e, "DB execution a sql failed: " + e.getMessage());
        } finally {
          if (cursor != null) {
            cursor.close();
          }
        }
      }
      if (unmarkedTraces != null) {
        for (final ExecutionTrace trace : unmarkedTraces) {
          // A duration of -1 marks a trace that was started but never ended; traces that already
          // have a duration are left as they are.
          if (trace.duration == -1L) {
            final ExecutionTraceCleaner traceCleaner = this.cleaner;
            final long traceId = trace.id;
            // Close the trace with the time elapsed since it was started
            final long duration = System.currentTimeMillis() - trace.startTime;
            // Locking the cleaner makes the check and the close one step with respect to other
            // code that locks the same object.
            synchronized (traceCleaner) {
              final TraceStoreImpl traceStore = (TraceStoreImpl) traceCleaner.traceStore;
              // executeOrDefault falls back to FALSE, so a check that fails routes the trace to
              // the dangling store.
              if ((Boolean)
                  traceStore.dbExecutor.executeOrDefault(
                      new TraceExistsCheck(traceStore, traceId), Boolean.FALSE)) {
                // The session is read again here because it may have ended since the check at the
                // start of run.
                final boolean noSession =
                    ((SessionManager) traceCleaner.sessionProvider).getCurrentSession() == null;
                ((TraceStoreImpl) traceCleaner.traceStore).closeTrace(traceId, duration, noSession);
              } else {
                traceCleaner.sqlHelper.closeTrace(
                    traceId,
                    duration,
                    ((SessionManager) traceCleaner.sessionProvider).getCurrentSession() == null);
              }
            }
          }
        }
      }
    }
  }

  public final ExecutionTraceCleaner cleaner;

  public CleanupTask(final ExecutionTraceCleaner cleaner) {
    this.cleaner = cleaner;
  }
}
