package cache;

/** The SDK sessions' cache as the log uploader is handed it; the uploader calls nothing of it. */
public class SessionsCache {
}
