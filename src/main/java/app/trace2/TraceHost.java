package app.trace2;

import app.database.DatabaseManager;
import instabug.core.ServiceLocator;
import logging.Logger2;

/** What the execution traces' queries run against: the SDK database (null without one) and a logger. */
public class TraceHost implements TraceHostBase {
    public final DatabaseManager databaseSource = ServiceLocator.getDatabaseManager();
    public final Logger2 logger = ServiceLocator.createNetworkQueue();
}
