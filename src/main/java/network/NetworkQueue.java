package network;

import app.storage.DanglingTraceStore;

/** The dangling traces' store as ServiceLocator builds it (kind 3). */
public class NetworkQueue extends DanglingTraceStore {
    public NetworkQueue(Object database, Object logger, int kind) {
        super(database, logger, kind);
    }
}
