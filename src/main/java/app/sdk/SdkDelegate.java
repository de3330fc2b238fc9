package app.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.instabug.chat.ChatPlugin;
import com.instabug.featuresrequest.FeaturesRequestPlugin;
import com.instabug.library.networkv2.NetworkManager;

import app.anr.AnrDetector;
import app.anr.AnrStore;
import app.bugreport.core.CoreEventSubscriber;
import plugins.PluginLocator;
import app.core.SdkCoreEvent;
import app.database.ScreenOffReceiver;
import app.error.TransportLog;
import app.event.SessionEvent;
import app.session.ActivityTracker;
import actions.ActionEvent;
import app.factory.ProviderFactory;
import app.session.ReportSession;
import app.invocation.PromptLauncher;
import app.plugin.PluginRegistry;
import com.instabug.bug.BugPlugin;
import app.settings.AppSettings;
import app.settings.PreferencesManager;
import app.task.TaskRunner;
import app.valralin.ValraLinHandler;
import app.valralin.di.ValraLinServiceLocator;
import crashes.CrashesUploaderJob;
import crashes.UncaughtCrashHandler;
import io.reactivex.disposables.Disposable;
import survey.state.SurveyStateHandler;
import survey.state.SurveyStateListener;
import session.JobAdapter;
import app.apm.ApmSync;
import app.bugs.UiTraceManager;
import app.lanvalin.state.LanvaLinPreferences;
import app.startup.StartupTracker;
import app.support.SessionDbHelper;
import instabug.core.ServiceLocator;
import session.SessionStore;

/**
 * The SDK's core, one per application. SdkBuildTask runs it through {@link #initialize} (the
 * stored settings) and {@link #finishBuild}: an enabled SDK then follows the app's screens
 * (ActivityTracker), keeps sessions while the app is in front (session.JobAdapter) and the APM's
 * app launch (StartupTracker), UI traces (UiTraceManager's callbacks) and sync (ApmSync, a session
 * listener), answers the core events (CoreEventSubscriber) and, when the network comes back,
 * posts "network"/"activated" and runs the pending syncs (NetworkSyncTask). It also captures
 * crashes (UncaughtCrashHandler, before the app's own handler) and ANRs (AnrDetector), sends the
 * crashes, ANRs and non-fatals left from before, and flushes the sessions ({@link #sessionStore})
 * when the native crash reporting finds a session that a native crash ended (NdkCrashHandler).
 * {@link #stop} ends all that. Its state is kept in SdkStateHolder.
 */
public class SdkDelegate {

    /** The version of this SDK (its features cache says so too). */
    public static final String SDK_VERSION = "10.13.0";

    private static SdkDelegate instance;

    public final Application application;
    /** Where SdkBuildDelayer posts the core events it hands on a second later. */
    public Handler handler;
    /** The stored sessions, given by the sessions' part. */
    public SessionStore sessionStore;
    private ActivityTracker activityTracker;
    private Disposable coreEvents;
    private BroadcastReceiver connectivity;
    private ActionEvent.Tracker sessionStates;
    private Disposable surveys;
    private JobAdapter sessions;
    private StartupTracker launches;
    private Application.ActivityLifecycleCallbacks uiTraces;
    private ReportSession reportSession;
    private Disposable invocations;
    private UncaughtCrashHandler crashHandler;
    private AnrDetector anrDetector;
    private Disposable nativeCrashes;

    private SdkDelegate(Application application) {
        this.application = application;
    }

    public static synchronized SdkDelegate getInstance(Application application) {
        if (instance == null || instance.application != application) {
            // a new application (a new process, or a test's) gets a core of its own; the old
            // one's subscriptions to the (static) core and session events end
            if (instance != null && instance.coreEvents != null) instance.coreEvents.dispose();
            if (instance != null && instance.surveys != null) instance.surveys.dispose();
            if (instance != null && instance.invocations != null) instance.invocations.dispose();
            if (instance != null && instance.nativeCrashes != null) instance.nativeCrashes.dispose();
            if (instance != null && instance.anrDetector != null) instance.anrDetector.cancel();
            if (instance != null && instance.crashHandler != null && Thread.getDefaultUncaughtExceptionHandler() == instance.crashHandler) {
                Thread.setDefaultUncaughtExceptionHandler(instance.crashHandler.previous);
            }
            instance = new SdkDelegate(application);
        }
        return instance;
    }

    public Context getContext() {
        return application;
    }

    public void setState(FeatureState state) {
        SdkStateHolder.getInstance().state = state;
    }

    public FeatureState getState() {
        return SdkStateHolder.getInstance().state;
    }

    public void initialize() {
        AppSettings.init(application);
    }

    public synchronized void finishBuild() {
        if (getState() != FeatureState.ENABLED || activityTracker != null) return;
        activityTracker = new ActivityTracker();
        application.registerActivityLifecycleCallbacks(activityTracker);
        // the APM's services and the bug reporting's preferences are kept statically: a new
        // application's start anew
        LanvaLinPreferences.instance = null;
        ServiceLocator.syncManager = null;
        ServiceLocator.sdkConfig = null;
        ServiceLocator.coreConfig = null;
        ServiceLocator.repliesStore = null;
        ServiceLocator.bugReportDraft = null;
        ServiceLocator.weakSdkHandle = null;
        ServiceLocator.attachmentStore = null;
        ServiceLocator.networkQueue = null;
        ServiceLocator.diagnostics = null;
        sessions = new JobAdapter(application);
        application.registerActivityLifecycleCallbacks(sessions);
        sessionStore = sessions;
        launches = ServiceLocator.getCaptureManager(application, true, ServiceLocator.bugReportDraftHolder != null);
        application.registerActivityLifecycleCallbacks(launches);
        uiTraces = ((UiTraceManager) ServiceLocator.getRepliesStore()).activityCallbacks.get();
        if (uiTraces != null) application.registerActivityLifecycleCallbacks(uiTraces);
        SessionDbHelper.registerObserver(new ApmSync());
        coreEvents = TransportLog.subscribe(new CoreEventSubscriber(application));
        // a new SDK version (a first start included) moves the bug reports to its store
        PreferencesManager preferences = PreferencesManager.getInstance();
        if (preferences != null && !SDK_VERSION.equals(preferences.preferences.getString("ib_sdk_version", null))) {
            preferences.preferences.edit().putString("ib_sdk_version", SDK_VERSION).apply();
            TransportLog.post(new SdkCoreEvent("sdk_version", "sdk_version_changed"));
        }
        // the user steps' screens and touches, the invocation prompt and the bug-reporting plugin
        ReportSession.instance = reportSession = new ProviderFactory().createAdapter();
        application.registerActivityLifecycleCallbacks(reportSession);
        invocations = TransportLog.subscribe(new PromptLauncher());
        PluginRegistry.plugins.removeIf(plugin -> plugin instanceof BugPlugin);
        BugPlugin bugPlugin = new BugPlugin(application);
        PluginRegistry.plugins.add(bugPlugin);
        bugPlugin.start();
        // the chats and feature-request plugins: their prompt options, the chats' sync and push token
        PluginRegistry.plugins.removeIf(plugin -> plugin instanceof ChatPlugin || plugin instanceof FeaturesRequestPlugin);
        ChatPlugin chatPlugin = new ChatPlugin();
        chatPlugin.init(application);
        PluginLocator.register(chatPlugin);
        PluginRegistry.plugins.add(chatPlugin);
        PluginRegistry.plugins.add(new FeaturesRequestPlugin(application));
        connectivity = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (NetworkManager.isOnline(context)) {
                    TransportLog.post(new SdkCoreEvent("network", "activated"));
                    TaskRunner.execute(new NetworkSyncTask(context.getApplicationContext()));
                }
            }
        };
        application.registerReceiver(connectivity, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // the surveys and announcements start and end with the SDK's session
        surveys = ActionEvent.subscribe(new SurveyStateListener(new SurveyStateHandler(application)));
        sessionStates = new ActionEvent.Tracker();
        application.registerActivityLifecycleCallbacks(sessionStates);
        crashHandler = new UncaughtCrashHandler(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        AnrStore anrStore = new AnrStore();
        anrDetector = new AnrDetector(application, anrStore);
        anrDetector.start();
        nativeCrashes = SessionEvent.subscribe(new NdkCrashHandler(this));
        // reports are left from before only in the SDK's database
        if (application.getDatabasePath(ScreenOffReceiver.DATABASE_NAME).exists()) {
            TaskRunner.execute(new CrashesUploaderJob());
            TaskRunner.execute(anrStore);
        }
        ValraLinHandler nonFatals = ValraLinServiceLocator.getValraLinHandler();
        if (nonFatals != null) nonFatals.start();
    }

    /** Stops the SDK: disabled, and no longer following the app. A former application's core stops nothing. */
    public void stop() {
        synchronized (SdkDelegate.class) {
            if (instance != this) return;
        }
        FeatureManager.getInstance().setState(CrashReportingState.INSTABUG, CrashReportingState.Status.DISABLED);
        setState(FeatureState.DISABLED);
        unregister();
    }

    private synchronized void unregister() {
        if (activityTracker != null) application.unregisterActivityLifecycleCallbacks(activityTracker);
        if (sessions != null) application.unregisterActivityLifecycleCallbacks(sessions);
        if (launches != null) application.unregisterActivityLifecycleCallbacks(launches);
        if (uiTraces != null) application.unregisterActivityLifecycleCallbacks(uiTraces);
        if (coreEvents != null) coreEvents.dispose();
        if (reportSession != null) application.unregisterActivityLifecycleCallbacks(reportSession);
        if (invocations != null) invocations.dispose();
        PluginRegistry.plugins.removeIf(plugin -> plugin instanceof BugPlugin || plugin instanceof ChatPlugin || plugin instanceof FeaturesRequestPlugin);
        if (connectivity != null) application.unregisterReceiver(connectivity);
        if (sessionStates != null) application.unregisterActivityLifecycleCallbacks(sessionStates);
        if (surveys != null) surveys.dispose();
        if (crashHandler != null && Thread.getDefaultUncaughtExceptionHandler() == crashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler.previous);
        }
        if (anrDetector != null) anrDetector.cancel();
        if (nativeCrashes != null) nativeCrashes.dispose();
        ValraLinHandler nonFatals = ValraLinServiceLocator.getValraLinHandler();
        if (nonFatals != null) nonFatals.stop();
        nativeCrashes = null;
        crashHandler = null;
        anrDetector = null;
        activityTracker = null;
        sessions = null;
        launches = null;
        uiTraces = null;
        coreEvents = null;
        connectivity = null;
        sessionStates = null;
        surveys = null;
        reportSession = null;
        invocations = null;
    }
}
