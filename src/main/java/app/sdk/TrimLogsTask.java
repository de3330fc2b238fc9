/*
 * Trims two log stores in sequence. Network logs are cut to the newest 100 rows under a
 * class-level lock, then SDK logs are flushed and cut to the newest 1000 inside a transaction. A
 * full disk while trimming network logs drops and recreates that table. Errors while trimming SDK
 * logs are logged and reported through ValraLin, and the transaction is ended either way.
 */
package app.sdk;

import android.database.sqlite.SQLiteFullException;

import app.database.Database;
import app.database.DatabaseManager;
import app.valralin.ValraLin;
import app.error.TransportLog;
import logging.Logger2;
import app.logs.LogDbHelper;
import app.logs.LogRecords;
import app.logs.NetworkLogDbHelper;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public class TrimLogsTask implements Runnable {

  @Override public void run() {
    //Trim network logs
    synchronized (NetworkLogDbHelper.class) {
      Logger2.debug("InstabugNetworkLogDbHelper", "trim");
      Database d = TransportLog.getDatabase();
      if (d != null) {
        try {
          long count = d.count("network_logs");
          // A count of 100 or less skips the delete. Above that, LIMIT -1 OFFSET 100 selects every
          // date past the newest 100; for example, with 130 rows the dates of the 30 oldest are
          // deleted.
          if (count > 100L) {
            d.execute("DELETE FROM network_logs WHERE date IN (SELECT date FROM network_logs ORDER BY date DESC LIMIT -1 OFFSET 100)");
          }
        } catch (SQLiteFullException e) {
          // There is no space left on disk, recreate the network_logs table to free space
          d.execute("DROP TABLE IF EXISTS network_logs");
          d.execute("CREATE TABLE IF NOT EXISTS network_logs (_id INTEGER PRIMARY KEY,url TEXT,request TEXT,method TEXT,response TEXT,status INTEGER,headers TEXT,response_headers TEXT,date TEXT,response_time INTEGER )");
          Logger2.errorForClass(NetworkLogDbHelper.class, e.getMessage(), e);
        } finally {
          // waits until no other thread holds the database's monitor
          synchronized (d) {}
        }
      }
    }

    //Trim sdk logs
    BehaviorSubject<List<LogRecords.Entry>> logsSubject = LogDbHelper.logsSubject;
    Logger2.debug("InstabugLogDbHelper", "trim");
    LogDbHelper.flush();

    Database db = DatabaseManager.getInstance().getDatabase();
    db.beginTransaction();
    try {
      // NOT IN keeps the rows whose log_date is among the newest 1000. If execute throws,
      // setTransactionSuccessful is skipped before endTransaction.
      db.execute("DELETE FROM instabug_logs WHERE log_date NOT IN ( SELECT log_date FROM instabug_logs WHERE log_date ORDER BY log_date DESC LIMIT 1000 )");
      db.setTransactionSuccessful();
    } catch (Exception e) {
      if (e.getMessage() != null) Logger2.error(
          "InstabugLogDbHelper", e.getMessage(),e
      );

      ValraLin.report(e,"Couldn't trim SDK logs due to: "+e.getMessage());
    } finally {
      db.endTransaction();
      synchronized (db) {}
    }
  }
}
