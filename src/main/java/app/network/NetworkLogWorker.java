package app.network;

import app.database.DatabaseManager;
import instabug.core.ServiceLocator;

/**
 * Drops the network logs that a former run of the app left unfinished: a call is logged before it
 * is made and again with its answer, so a log without a duration never got one.
 */
public class NetworkLogWorker implements Runnable {
    @Override
    public void run() {
        DatabaseManager databaseManager = ServiceLocator.getDatabaseManager();
        if (databaseManager == null) return;
        databaseManager.openDatabase().delete("apm_network_log", "duration IS NULL", null);
        databaseManager.openDatabase().delete("dangling_apm_network_log", "duration IS NULL", null);
    }
}
