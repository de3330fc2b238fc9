package instabug.core;

import android.annotation.SuppressLint;
import android.content.Context;

import app.sdk.AppContextHolder;
import app.startup.StartupTimes;
import app.startup.StartupTracker;
import app.session2.SessionLifecycle;
import app.session2.SessionManager;
import app.session4.SessionApiClient;
import app.session4.SessionCursorMapper;
import app.session4.SessionDatabaseApi;
import app.task.TaskRunner;
import app.trace.ExecutionTraceCleaner;
import app.trace.TraceCleanup;
import app.trace2.TraceHost;
import app.trace2.TraceHostBase;
import app.bugs.TraceStateListener;
import app.bugs.UiTraceManager;
import app.ui.compat.ExceptionHandlingWrapper;

import tracing.MemoryLogger;
import tracing.TraceSettings;
import prefs.Clock;
import prefs.PrefsHolder;
import datastore.RepliesDataStore;
import settings.SettingsStore;
import app.settings.AppSettings;
import threading.NamedThreadFactory;
import capture.CaptureManager;
import crash.CrashReporter;
import crash.CrashReporterImpl;
import crash.InvocationManager;
import network.NetworkQueue;
import app.viewtree.UiManager;
import app.database.DatabaseManager;
import video.VideoManager;
import requests.RequestHandlerImpl;
import request.RequestHandler;
import webview.WebViewManager;
import wrapper.WrapperTarget;
import logging.Logger2;
import cache.SessionCache;
import cache.SessionCacheImpl;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Central holder for shared services. The getters synchronize on this class and create each cached
 * service at most once. The fields are public, so writing them directly bypasses that lazy
 * creation.
 */
public class ServiceLocator {

    public static NetworkQueue allowList;
    public static PrefsHolder coreConfig;
    public static Context context;
    public static NetworkQueue networkQueue;
    public static SessionLifecycle syncManager;
    public static WeakReference<SessionDatabaseApi> weakApiClient;
    public static TraceHostBase attachmentStore;
    public static TraceSettings featureLogger;
    public static TraceCleanup diagnostics;
    public static RequestHandler requestHandler;
    public static MemoryLogger memoryLogger;
    public static WeakReference<WebViewManager> weakWebViewManager;
    public static TraceStateListener repliesStore;
    public static WeakReference<UiManager> weakUiManager;
    public static SessionCache sessionCache;
    public static WeakReference<VideoManager> weakVideoManager;
    public static ExceptionHandlingWrapper sdkConfig;
    public static WeakReference<DatabaseManager> weakSdkHandle;
    public static SettingsStore settingsStore;
    public static StartupTimes bugReportDraftHolder;
    public static StartupTracker bugReportDraft;
    public static CaptureManager captureManager;
    public static Map<String, ThreadPoolExecutor> threadPools;

    public static InvocationManager invocationManager;
    public static CrashReporter crashReporter;

    /**
     * Built once. createNetworkQueue() is called twice here, so the wrapper's target and the
     * logger shared by the mapper and the manager are two separate Logger2 instances.
     */
    public synchronized static SessionLifecycle getSyncManager() {
        if (syncManager == null) {
            ExceptionHandlingWrapper core_config = new ExceptionHandlingWrapper(7);
            core_config.target = new WrapperTarget(createNetworkQueue());
            Logger2 allowlisted_resources = createNetworkQueue();
            syncManager = new SessionManager(getCoreConfig(), new SessionCursorMapper(core_config, allowlisted_resources), core_config, allowlisted_resources);

        }
        return syncManager;
    }

    /**
     * Holds the ServiceLocator lock and then the TaskRunner.class lock. Code that takes these two
     * locks in the opposite order can deadlock with this method.
     */
    public synchronized static Executor getSyncExecutor() {
        Executor executor;
        synchronized (TaskRunner.class) {
            executor = TaskRunner.getNamedExecutor("IBG-sync-Executor");
        }
        return executor;
    }

    /**
     * A context assigned directly to the field wins. Otherwise the holder's context is used only
     * when it reports itself available. May return null.
     */
    public synchronized static Context getAppContext() {
        if (context != null)
            return context;

        if (AppContextHolder.isAvailable())
            return AppContextHolder.appContext;
        return null;
    }

    public synchronized static TraceStateListener getRepliesStore() {
        if (repliesStore == null) {
            repliesStore = new UiTraceManager(new RepliesDataStore(), getCoreConfig(), createNetworkQueue());
        }
        return repliesStore;
    }

    /**
     * Held only weakly. Once no caller keeps the client, it can be collected and a new one is
     * created, so identity is not stable across calls.
     */
    public synchronized static SessionDatabaseApi getApiClient() {
        if (weakApiClient == null || weakApiClient.get() == null) {
            weakApiClient = new WeakReference<>(new SessionApiClient());
        }
        return weakApiClient.get();
    }

    public synchronized static ExceptionHandlingWrapper getSdkConfig() {
        if (sdkConfig == null)
            sdkConfig = new ExceptionHandlingWrapper(5);

        return sdkConfig;
    }

    public synchronized static TraceSettings getFeatureLogger() {
        if (featureLogger == null) {
            featureLogger = new TraceSettings();
        }
        return featureLogger;
    }

    public synchronized static CrashReporter getCrashReporter() {
        if (crashReporter == null)
            crashReporter = new CrashReporterImpl(getCoreConfig(), AppSettings.getInstance(), createNetworkQueue());

        return crashReporter;
    }

    /**
     * The first call also creates the crash reporter. This SettingsStore is cached separately from
     * the one returned by getSettingsStore().
     */
    public synchronized static InvocationManager getInvocationManager() {
        if (invocationManager == null)
            invocationManager = new SettingsStore(getCrashReporter());

        return invocationManager;
    }

    /**
     * The arguments matter only on the first call. Later calls return the first tracker whatever
     * context or flags they pass.
     */
    public synchronized static StartupTracker getCaptureManager(Context context, boolean b, boolean b1) {
        if (bugReportDraft == null)
            bugReportDraft = new StartupTracker(context, b, b1);

        return bugReportDraft;
    }

    /**
     * One executor is cached per name. With one core thread and one max thread, tasks under the
     * same name run one at a time in submission order. The queue is unbounded.
     */
    public synchronized static Executor getNamedExecutor(String name) {
        if (threadPools == null)
            threadPools = new ConcurrentHashMap<>();

        ThreadPoolExecutor namedExecutor = threadPools.get(name);
        if (namedExecutor == null) {
            namedExecutor = new ThreadPoolExecutor(
                    1,
                    1,
                    30,
                    TimeUnit.MINUTES,
                    new LinkedBlockingQueue<>(),
                    new NamedThreadFactory(10)
            );

            threadPools.put(name, namedExecutor);
        }
        return namedExecutor;
    }

    /**
     * Many other getters call this, so the first use of any of them creates the config.
     */
    public synchronized static Clock getCoreConfig() {
        if (coreConfig == null) {
            coreConfig = new PrefsHolder();
        }
        return coreConfig;
    }

    public static RequestHandlerImpl createRequestHandler() {
        return new RequestHandlerImpl(createNetworkQueue());
    }

    /**
     * Not cached: every call builds a fresh Logger2 over the shared config.
     */
    public static Logger2 createNetworkQueue() {
        return new Logger2(getCoreConfig());
    }

    public synchronized static SessionCache getSessionCache() {
        if (sessionCache == null) {
            sessionCache = new SessionCacheImpl();
        }
        return sessionCache;
    }

    public synchronized static SettingsStore getSettingsStore() {
        if (settingsStore == null)
            settingsStore = new SettingsStore();

        return settingsStore;
    }

    /**
     * The attachment store is looked up only when the queue is first built. If it is null at that
     * moment, the cached queue keeps that null.
     */
    public synchronized static NetworkQueue getUploadQueue() {
        if (networkQueue == null) {
            networkQueue = new NetworkQueue(getAttachmentStore(), createNetworkQueue(), 3);
        }
        return networkQueue;
    }

    /**
     * Returns the cached manager while it is still reachable. Without an app context it returns
     * null. Any exception from getInstance() is logged and also yields null.
     */
    @SuppressLint("RESOURCE_LEAK")
    public synchronized static DatabaseManager getAttachmentStore() {

        if (weakSdkHandle != null && weakSdkHandle.get() != null) {
            return weakSdkHandle.get();
        }
        if (getAppContext() != null) {
            try {
                weakSdkHandle = new WeakReference<>(DatabaseManager.getInstance());
                return weakSdkHandle.get();
            } catch (Exception e) {
                createNetworkQueue().logError(e.getMessage());
                return null;
            }
        }
        return null;
    }

    /**
     * Backed by the attachmentStore field.
     */
    public synchronized static TraceHostBase getDiagnostics() {
        if (attachmentStore == null) {
            attachmentStore = new TraceHost();
        }
        return attachmentStore;
    }

    /**
     * Backed by the diagnostics field.
     */
    public synchronized static TraceCleanup getThreadPools() {
        if (diagnostics == null) {
            diagnostics = new ExecutionTraceCleaner();
        }
        return diagnostics;
    }
}
