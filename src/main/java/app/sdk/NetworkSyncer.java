package app.sdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.analytics.AnalyticsUploaderJob;
import app.anr.AnrStore;
import app.valralin.ValraLinHandler;
import app.valralin.di.ValraLinServiceLocator;
import crashes.CrashesUploaderJob;
import logs.LogManager;
import logging.Logger2;

/**
 * The syncs that wait for the network (NetworkSyncTask runs them when it comes back), in order;
 * one that fails does not stop the others. The SDK's parts add theirs to {@link #jobs}.
 */
public final class NetworkSyncer {

    private static final NetworkSyncer instance = new NetworkSyncer();

    public final List<Runnable> jobs = new CopyOnWriteArrayList<>();

    private NetworkSyncer() {
        jobs.add(new AnalyticsUploaderJob());
        jobs.add(new CrashesUploaderJob());
        jobs.add(new AnrStore());
        jobs.add(() -> {
            ValraLinHandler nonFatals = ValraLinServiceLocator.getValraLinHandler();
            if (nonFatals != null) nonFatals.start();
        });
        jobs.add(LogManager::syncLogs);
    }

    public static NetworkSyncer getInstance() {
        return instance;
    }

    public void sync(Context context) {
        for (Runnable job : jobs) {
            try {
                job.run();
            } catch (RuntimeException e) {
                Logger2.error("NetworkSyncer", "sync " + job.getClass().getSimpleName() + " failed", e);
            }
        }
    }
}
