package app.metrics;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * How many bug uploads have finished (sent or failed) since the app started.
 */
public final class BugMetrics {

    public static final BugMetrics instance = new BugMetrics();

    public final AtomicInteger uploads = new AtomicInteger();

    public void update(int finished) {
        uploads.addAndGet(finished);
    }
}
