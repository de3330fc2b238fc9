package app.trace2;

import app.tracestore.TraceStore;

/** The execution traces' store as ServiceLocator keeps it. */
public interface TraceHostBase extends TraceStore {
}
