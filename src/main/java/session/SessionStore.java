package session;

/**
 * The SDK's stored sessions as the core flushes them after a native crash (SessionFlushTask):
 * {@link #prepare} ends the sessions still open, {@link #flush} writes what they hold and
 * {@link #sync} sends them. The sessions' part gives the core its store (SdkDelegate.sessionStore).
 */
public interface SessionStore {
    void prepare();

    void flush();

    void sync();
}
