package datastore;

import app.tracesession.TraceSession;

/** The UI traces' session data as ServiceLocator hands it to UiTraceManager. */
public class RepliesDataStore implements TraceSession {
}
