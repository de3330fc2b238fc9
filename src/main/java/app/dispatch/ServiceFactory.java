/*
 * Builds a datatransport Uploader from nine injected providers. Each get() asks every provider for
 * its instance, each under that provider's own scope, and passes them to the Uploader constructor
 * in the order of its parameters. Two providers share the type Clock, so their order alone decides
 * which clock fills which constructor slot.
 */
package app.dispatch;

import android.content.Context;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Implements the raw Provider, so get() returns Object and callers must cast the result to
 * Uploader.
 */
public final class ServiceFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<BackendRegistry> configProvider;
    public final Provider<EventStore> storeProvider;
    public final Provider<WorkScheduler> dataProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<SynchronizationGuard> clientProvider;
    /**
     * Both clock providers have the same type: cacheProvider fills the seventh constructor
     * argument and backupCacheProvider the eighth, so swapping them swaps the clocks.
     */
    public final Provider<Clock> cacheProvider;
    public final Provider<Clock> backupCacheProvider;
    public final Provider<ClientHealthMetricsStore> repositoryProvider;

    /**
     * Only stores the providers; nothing is resolved until get() runs.
     */
    public ServiceFactory(Provider<Context> contextProvider, Provider<BackendRegistry> configProvider, Provider<EventStore> storeProvider, Provider<WorkScheduler> dataProvider, Provider<Executor> executorProvider, Provider<SynchronizationGuard> clientProvider, Provider<Clock> cacheProvider, Provider<Clock> backupCacheProvider, Provider<ClientHealthMetricsStore> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.dataProvider = dataProvider;
        this.executorProvider = executorProvider;
        this.clientProvider = clientProvider;
        this.cacheProvider = cacheProvider;
        this.backupCacheProvider = backupCacheProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public java.lang.Object get() {
        Provider<Context> provider = this.contextProvider;
        Provider<BackendRegistry> provider2 = this.configProvider;
        Provider<EventStore> provider3 = this.storeProvider;
        Provider<WorkScheduler> provider4 = this.dataProvider;
        Provider<Executor> provider5 = this.executorProvider;
        Provider<SynchronizationGuard> provider6 = this.clientProvider;
        Provider<Clock> provider7 = this.cacheProvider;
        Provider<Clock> provider8 = this.backupCacheProvider;
        Provider<ClientHealthMetricsStore> provider9 = this.repositoryProvider;
        // Each call builds a new Uploader, asking all nine providers again in argument order.
        return new Uploader(provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get(), provider7.get(), provider8.get(), provider9.get());
    }
}
