package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger2;
import tasks.BlockingTask;

/**
 * The SDK's threads. Static calls hand a Runnable to a background pool, to a named single-thread
 * executor or to the main thread; the instance ({@link #getInstance()}) owns the serial SDK
 * executor that blocking tasks run on, one at a time, while the caller waits for the result.
 */
public final class TaskRunner {

    private static TaskRunner instance;
    private static final ExecutorService background = Executors.newCachedThreadPool(daemon("IBG-background"));
    private static final Map<String, ExecutorService> named = new HashMap<>();
    private static Handler mainHandler;

    /** The serial SDK executor (one thread, queue order). */
    public final MonitoredThreadPool executor = new MonitoredThreadPool();
    private volatile Thread executorThread;

    private TaskRunner() {
        java.util.concurrent.ThreadFactory workers = executor.getThreadFactory();
        executor.setThreadFactory(runnable -> {
            Thread thread = workers.newThread(runnable);
            thread.setDaemon(true);
            executorThread = thread;
            return thread;
        });
    }

    public static synchronized TaskRunner getInstance() {
        if (instance == null) instance = new TaskRunner();
        return instance;
    }

    /** Runs the task on the SDK executor and waits for its result (null if it threw). */
    @SuppressWarnings("unchecked")
    public <T> T execute(BlockingTask task) {
        if (Thread.currentThread() == executorThread) {
            // already on the executor: waiting for it would never end
            try {
                return (T) task.run();
            } catch (Exception e) {
                Logger2.error("TaskRunner", "blocking task failed", e);
                return null;
            }
        }
        return (T) executor.submitAndWait(task);
    }

    public <T> T runBlocking(BlockingTask task) {
        return execute(task);
    }

    /** Runs the runnable on a background thread. */
    public static void execute(Runnable runnable) {
        background.execute(guarded(runnable));
    }

    public static void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    public static void runOnBackground(Runnable runnable) {
        execute(runnable);
    }

    /** Posts the runnable to the main thread. */
    public static void runOnMainThread(Runnable runnable) {
        synchronized (TaskRunner.class) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    public static void post(Runnable runnable) {
        runOnMainThread(runnable);
    }

    /** One single-thread executor per name, made on first use. */
    public static synchronized Executor getNamedExecutor(String name) {
        ExecutorService executor = named.get(name);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(daemon(name));
            named.put(name, executor);
        }
        return executor;
    }

    private static Runnable guarded(Runnable runnable) {
        return () -> {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                Logger2.error("TaskRunner", "background task failed", e);
            }
        };
    }

    private static java.util.concurrent.ThreadFactory daemon(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }
}
