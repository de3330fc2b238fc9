/*
 * Creates threads that all carry this factory's single name and daemon flag, so every thread it
 * makes has the same name instead of a numbered one.
 */
package app.concurrent;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        String threadName = this.name;
        boolean isDaemon = this.daemon;
        Thread thread;
        (thread = new Thread(runnable, threadName)).setDaemon(isDaemon);
        return thread;
    }
}
