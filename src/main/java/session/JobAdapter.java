package session;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;

import com.instabug.library.model.session.SessionLocalEntity;
import com.instabug.library.model.session.SessionMapper;
import com.instabug.library.model.session.SessionRemoteEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import app.actions.ActionsOrchestrator;
import app.actions.StoreRecordAction;
import app.actions.StoreTimestampAction;
import app.core.SdkCoreEvent;
import app.database.Database;
import app.database.DatabaseManager;
import app.error.TransportLog;
import app.session.UserSession;
import app.settings.AppSettings;
import app.task.RunnableTask;
import app.session2.SessionManager;
import app.session2.SessionStartTask;
import app.task.TaskRunner;
import app.trace.CleanupTask;
import app.trace.ExecutionTraceCleaner;
import instabug.core.ServiceLocator;
import model.StartupConfig;
import fn.OperationRunner;
import model.UserRecord;
import support.SupportHelper;

/**
 * The SDK's sessions: one runs while a screen of the app is started. The first screen started
 * begins one: it counts for the user (the user table, through StoreRecordAction and
 * StoreTimestampAction), "session"/"started" is posted, and the finished sessions of before are
 * sent to the vendor as one batch (SessionsSyncRunnable, which deletes them once sent). The last
 * screen stopped ends it: it is stored finished, ready to send (SessionInsertTask through the
 * operation runner). Stored work and sending run in order on the SDK's serial executor. The APM's
 * session (app.session2.SessionManager) starts and ends with it.
 */
public class JobAdapter implements Application.ActivityLifecycleCallbacks, SessionStore {

    /** The SDK version the SDK reports (as FeaturesService caches it). */
    public static final String SDK_VERSION = "10.13.0";
    public static final String OS = "SDK Level " + Build.VERSION.SDK_INT;

    public final SessionsSyncManager sessionsSyncManager;
    private int startedScreens;
    private String sessionId;
    private long startedAtMicros;
    private long startNanos;
    private boolean firstSession = true;

    public JobAdapter(Context context) {
        this.sessionsSyncManager = new SessionsSyncManager(context);
        SessionsSyncManager.instance = sessionsSyncManager;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedScreens++ == 0) startSession();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedScreens > 0 && --startedScreens == 0) endSession();
    }

    public synchronized void startSession() {
        sessionId = UUID.randomUUID().toString();
        startedAtMicros = System.currentTimeMillis() * 1000L;
        startNanos = System.nanoTime();
        final String uuid = UserSession.getUuid();
        AppSettings settings = AppSettings.getInstance();
        if (firstSession) {
            // before the run's first APM session: the execution traces a former run left unfinished go
            firstSession = false;
            ServiceLocator.getSyncExecutor().execute(() -> ServiceLocator.getThreadPools().cleanUnfinishedTraces());
        }
        new SessionStartTask((SessionManager) ServiceLocator.getSyncManager(), new StartupConfig(sessionId, sessionId,
                OS, settings == null ? null : settings.getAppVersion(), uuid, 0L, startedAtMicros, startNanos, -1)).run();
        TaskRunner.getInstance().executor.execute(new RunnableTask(() -> {
            UserRecord user = SupportHelper.loadUser(uuid);
            if (user == null) {
                ContentValues values = new ContentValues();
                values.put("uuid", uuid);
                values.put("session_count", 0);
                values.put("last_seen", 0L);
                DatabaseManager.getInstance().openDatabase().insert("user", null, values);
            }
            ActionsOrchestrator actions = ActionsOrchestrator.create();
            actions.pendingActions.add(new StoreRecordAction(uuid, user == null ? 1 : user.sessionCount + 1));
            actions.pendingActions.add(new StoreTimestampAction(uuid, System.currentTimeMillis()));
            actions.runAll();
            sync();
        }));
        TransportLog.post(new SdkCoreEvent("session", "started"));
    }

    /** Stores the running session, finished and ready to send. */
    public synchronized void endSession() {
        if (sessionId == null) return;
        AppSettings settings = AppSettings.getInstance();
        String name = settings == null ? "" : settings.preferences.getString("identified_name", "");
        String email = settings == null ? "" : settings.preferences.getString("identified_email", "");
        long durationMicros = (System.nanoTime() - startNanos) / 1000L;
        SessionLocalEntity session = new SessionLocalEntity(sessionId, OS,
                Build.MANUFACTURER + " " + Build.MODEL, durationMicros, startedAtMicros, name, email,
                SDK_VERSION, settings == null ? null : settings.getAppVersion(), "{}", "[]", "[]", "[]", true,
                1, UserSession.getUuid(), settings == null ? null : settings.getAppToken(), false, "", false, false);
        sessionId = null;
        OperationRunner.run(new SessionInsertTask(session), () -> { });
        // the APM session ends too, once the execution traces it leaves running are closed
        ServiceLocator.getSyncExecutor().execute(() -> {
            new CleanupTask((ExecutionTraceCleaner) ServiceLocator.getThreadPools()).run();
            ((SessionManager) ServiceLocator.getSyncManager()).endSession(0);
        });
    }

    /** After a native crash: the open session ends, stored finished. */
    @Override
    public void prepare() {
        endSession();
    }

    /** Waits until the stored work queued before it (the ended session's insert) has run. */
    @Override
    public void flush() {
        TaskRunner.getInstance().execute(() -> null);
    }

    /** Sends the stored finished sessions as one batch (on the SDK's serial executor). */
    @Override
    public void sync() {
        Database database = DatabaseManager.getInstance().openDatabase();
        List<SessionRemoteEntity> sessions = new ArrayList<>();
        try (Cursor cursor = database.query("session_table", null, "sync_status = ?", new String[]{"1"}, null, null, null)) {
            while (cursor.moveToNext()) {
                sessions.add(SessionMapper.toRemoteEntity(SessionMapper.toModel(SessionMapper.toLocalEntity(cursor))));
            }
        }
        if (!sessions.isEmpty()) {
            new SessionsSyncRunnable(this, SessionMapper.toDTO(new HashMap<>(), sessions)).run();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
