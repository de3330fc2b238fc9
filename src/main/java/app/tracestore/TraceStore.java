package app.tracestore;

/** The store of execution traces (TraceStoreImpl). */
public interface TraceStore {
}
