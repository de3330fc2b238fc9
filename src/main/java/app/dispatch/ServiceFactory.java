package app.dispatch;

import android.content.Context;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ServiceFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<b4.e_2> configProvider;
    public final Provider<h4.d> storeProvider;
    public final Provider<y> dataProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<i4.b_2> clientProvider;
    public final Provider<j4.a_2> cacheProvider;
    public final Provider<j4.a_2> backupCacheProvider;
    public final Provider<h4.c_2> repositoryProvider;

    public ServiceFactory(Provider<Context> contextProvider, Provider<b4.e_2> configProvider, Provider<h4.d> storeProvider, Provider<y> dataProvider, Provider<Executor> executorProvider, Provider<i4.b_2> clientProvider, Provider<j4.a_2> cacheProvider, Provider<j4.a_2> backupCacheProvider, Provider<h4.c_2> repositoryProvider) {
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
        Provider<b4.e_2> provider2 = this.configProvider;
        Provider<h4.d> provider3 = this.storeProvider;
        Provider<y> provider4 = this.dataProvider;
        Provider<Executor> provider5 = this.executorProvider;
        Provider<i4.b_2> provider6 = this.clientProvider;
        Provider<j4.a_2> provider7 = this.cacheProvider;
        Provider<j4.a_2> provider8 = this.backupCacheProvider;
        Provider<h4.c_2> provider9 = this.repositoryProvider;
        return new s_2(provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get(), provider7.get(), provider8.get(), provider9.get());
    }
}
