/*
 * Discards every trace that never ended. It logs the name of each execution_traces row with
 * duration -1 and then deletes those rows. Next it branches on the dangling store's kind. Kind 3
 * does the same for dangling_execution_traces, and any other kind hands a NetworkLogWorker to a
 * named executor. The constructor takes all collaborators from ServiceLocator. CleanupTask reads
 * them through the public fields and casts them to TraceStoreImpl and SessionManager.
 */
package app.trace;

import android.database.Cursor;

import app.database.Database;
import app.database.DatabaseManager;
import instabug.core.ServiceLocator;
import app.valralin.ValraLin;
import logging.Logger2;
import app.model.ExecutionTrace;
import app.network.NetworkLogWorker;
import app.runner.NetworkLogRunnable;
import app.session.SessionProvider;
import app.session4.SessionDatabaseApi;
import app.storage.DanglingTraceStore;
import app.tracestore.TraceStore;
import app.tracestore.TraceStoreImpl;

import java.util.ArrayList;
import java.util.List;

/** Execution Trace Cleaner - Cleans up unfinished traces */
public class ExecutionTraceCleaner implements TraceCleanup {

  /**
   * Public so that CleanupTask can reach these fields directly; both classes assume the concrete
   * types behind them.
   */
  public TraceStore traceStore;
  public DanglingTraceStore sqlHelper;
  public SessionProvider sessionProvider;
  public SessionDatabaseApi sessionApi;

  public ExecutionTraceCleaner() {
    traceStore = ServiceLocator.getDiagnostics();
    sqlHelper = ServiceLocator.getUploadQueue();
    ServiceLocator.preloadTraceDependencies();
    sessionProvider = ServiceLocator.getSyncManager();
    sessionApi = ServiceLocator.getApiClient();
    ServiceLocator.preloadSessionDependencies();
  }

  @Override
  public void cleanUnfinishedTraces() {
    final TraceStoreImpl store = (TraceStoreImpl) traceStore;
    final DatabaseManager databaseManager = store.databaseManager;
    // Without a database manager the main table is left untouched, but the dangling-store step
    // below still runs.
    if (databaseManager != null) {
      Cursor cursor = null;
      ArrayList<ExecutionTrace> unfinishedTraces = null;
      final Database database = databaseManager.openDatabase();
      try {
        // Selects unfinished rows from every session, unlike CleanupTask, which filters by the
        // current session id.
        cursor = database.rawQuery("select * from execution_traces where duration = -1", null);
        final ArrayList<ExecutionTrace> traces = store.readTraces(database, cursor);
        // Waits for any other holder of the database lock
        synchronized (database) {}
        unfinishedTraces = traces;
      } catch (Exception e) {
        // On failure unfinishedTraces stays null, so no names are logged, but the delete below
        // still runs.
        store.logger.error("DB execution a sql failed: " + e.getMessage(), e);
        ValraLin.report(e, "DB execution a sql failed: " + e.getMessage());
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
      if (unfinishedTraces != null) {
        for (final ExecutionTrace trace : unfinishedTraces) {
          final String name = trace.name;
          if (name != null) {
            // The "$s" placeholder is replaced as plain text; a trace named "checkout" yields:
            // Execution trace "checkout" wasn't saved because it didn't end last session.
            store.logger.log(
                "Execution trace \"$s\" wasn't saved because it didn't end last session."
                    .replace("$s", name));
          }
        }
      }
      // The delete runs outside the try block, so an exception from it propagates to the caller
      // and the dangling step is skipped.
      final Database writableDatabase = store.databaseManager.openDatabase();
      writableDatabase.execSQL("delete from execution_traces where duration = -1");
      synchronized (writableDatabase) {}
    }

    final DanglingTraceStore danglingStore = this.sqlHelper;
    // The helper's kind decides what it does: kind 3 clears unfinished dangling traces
    switch (danglingStore.kind) {
      case 3:
        // Dangling cleanup is skipped when the helper has no database manager.
        if ((DatabaseManager) danglingStore.database != null) {
          final List<ExecutionTrace> danglingTraces =
              danglingStore.queryTraces(
                  "select * from dangling_execution_traces where duration = -1");
          if (danglingTraces != null) {
            for (final ExecutionTrace trace : danglingTraces) {
              final String name = trace.name;
              if (name != null) {
                ((Logger2) danglingStore.logger)
                    .log(
                        "Execution trace \"$s\" wasn't saved because it didn't end last session."
                            .replace("$s", name));
              }
            }
          }
          final Database database = ((DatabaseManager) danglingStore.database).openDatabase();
          database.execSQL("delete from dangling_execution_traces where duration = -1");
          synchronized (database) {}
        }
        break;
      // Any kind other than 3 starts network log processing on the named executor instead of
      // clearing dangling traces.
      default:
        {
          ServiceLocator.preloadNetworkLogDependencies();
          final NetworkLogWorker networkWorker = new NetworkLogWorker();

          // Run the worker on the network log executor
          ServiceLocator.getNamedExecutor("network_log_thread_executor")
              .execute(new NetworkLogRunnable(networkWorker));
          break;
        }
    }
  }
}
