/*
 * Exercises the SDK's performance monitoring: network calls, app launches, and execution and UI
 * traces. row() reads them back from the local database, and sent() reads what reached the vendor
 * from its apm_sessions table. Each test launches screens through AppDriver, waits with
 * SdkSessionsTest.await for the writes that happen later, then matches "column=value" text against
 * the current session id from apmSession(). The tests cover sign-in logging, the cold start,
 * ending and dropping traces, moving the splash's first call into a session, and ending a session
 * left open across a restart.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.database.DatabaseManager;
import app.sdk.SdkDelegate;
import app.session2.SessionManager;
import app.tracestore.TraceStoreImpl;
import instabug.core.ServiceLocator;
import model.StartupConfig;
import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity;
import org.drarolin.nca.auth.signin.ui.SignInActivity;
import org.drarolin.nca.splash.ui.SplashActivity;

/** S18 the app's calls traced, S19 the APM: cold start, execution and UI traces sent to the vendor. */
@RunWith(RobolectricTestRunner.class)
public class ApmTest {
    /**
     * Kept so that the last test can stop the SDK and call onCreate again on the same application.
     */
    private final DrarolinApp app = (DrarolinApp) RuntimeEnvironment.getApplication();

    private static String apmSession() {
        // Reads the current session through SessionManager. The result is null until a session
        // runs, and the trace test awaits exactly that change.
        StartupConfig session = ((SessionManager) ServiceLocator.getSyncManager()).getCurrentSession();
        return session == null ? null : session.sessionId;
    }

    /** The first row of the query, as "column=value" pairs; "" when there is none. */
    private static String row(String sql, String... args) {
        // try-with-resources closes the cursor on every path, including the early return when
        // there is no row.
        try (Cursor cursor = DatabaseManager.getInstance().openDatabase().rawQuery(sql, args)) {
            if (!cursor.moveToFirst()) return "";
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Each pair ends with a space, and callers match "name=value " including that
                // space, so "response_body_size=0 " is not found in "response_body_size=012 ".
                row.append(cursor.getColumnName(i)).append('=').append(cursor.getString(i)).append(' ');
            }
            return row.toString();
        }
    }

    @Test
    public void signingInLogsItsBackendCallWithItsStatus() {
        AppDriver.signUp("apm-signin@mail.example", "01000000091", "secret1", true);
        SignInActivity screen = AppDriver.launch(SignInActivity.class, new Intent().putExtra("email", "apm-signin@mail.example")).get();
        ((EditText) screen.findViewById(R.id.passwordEt)).setText("secret1");
        screen.findViewById(R.id.signInBtn).performClick();
        // Only rows with a duration match, so the call must have finished before it counts.
        String sql = "select * from apm_network_log where url like ? and request_body like ? and duration is not null";
        SdkSessionsTest.await("the sign-in call is logged", () -> !row(sql, "%client_mobile_v2%", "%signIn%").isEmpty());
        // The query runs again after the wait so the assertion message shows the full row.
        String log = row(sql, "%client_mobile_v2%", "%signIn%");
        // Besides the method and the status, the row must sit under the live APM session and have
        // a non-zero response body size.
        assertTrue(log, log.contains("method=POST ") && log.contains("response_code=200 ")
                && log.contains("session_id=" + apmSession() + " ") && !log.contains("response_body_size=0 "));
    }

    @Test
    public void theColdStartIsKeptUnderTheFirstSession() {
        AppDriver.launch(EmailAvailabilityActivity.class, new Intent());
        SdkSessionsTest.await("the launch is kept", () -> !row("select * from apm_app_launch").isEmpty());
        String launch = row("select * from apm_app_launch");
        // The row must be a cold launch under the live session, name this screen, contain
        // ac_on_st_mus and have a non-zero duration.
        assertTrue(launch, launch.contains("type=cold ") && launch.contains("session_id=" + apmSession() + " ")
                && launch.contains("screen_name=" + EmailAvailabilityActivity.class.getName() + " ")
                && launch.contains("ac_on_st_mus") && !launch.contains("duration=0 "));
    }

    @Test
    public void anEndedTraceWithAttributesIsSentAndAnUnfinishedOneDropped() {
        ActivityController<EmailAvailabilityActivity> screen = AppDriver.launch(EmailAvailabilityActivity.class, new Intent());
        SdkSessionsTest.await("an APM session runs", () -> apmSession() != null);
        TraceStoreImpl traces = (TraceStoreImpl) ServiceLocator.getDiagnostics();
        // Starts, annotates and ends this trace so that it is sent with the session.
        traces.startTrace("checkout");
        traces.setAttribute("checkout", "step", "pay");
        traces.endTrace("checkout");
        // Left unfinished so that the cleanup below removes it.
        traces.startTrace("abandoned");
        ServiceLocator.getThreadPools().cleanUnfinishedTraces(); // as the app's next start does
        // The check runs without waiting, so the cleanup must already have removed the row.
        assertEquals("", row("select * from execution_traces where name = ?", "abandoned"));
        // The await message below calls the session ended once this screen is paused and stopped;
        // launching another screen then lets it reach the vendor.
        screen.pause().stop();
        AppDriver.launch(EmailAvailabilityActivity.class, new Intent());
        SdkSessionsTest.await("the ended session reaches the vendor", () -> sent("checkout") != null);
        JsonObject session = sent("checkout");
        JsonObject trace = session.getAsJsonArray("execution_traces").get(0).getAsJsonObject();
        assertEquals("pay", trace.getAsJsonObject("attributes").get("step").getAsString());
        // Exactly one execution trace is expected, so the abandoned trace must not have been sent.
        assertEquals(1, session.getAsJsonArray("execution_traces").size());
        assertEquals(EmailAvailabilityActivity.class.getName(),
                session.getAsJsonArray("ui_traces").get(0).getAsJsonObject().get("name").getAsString());
        // Deletion follows the upload, so it is awaited rather than asserted at once.
        SdkSessionsTest.await("what was sent is deleted",
                () -> row("select * from execution_traces where name = ?", "checkout").isEmpty());
    }

    @Test
    public void theSplashsFirstCallMovesIntoTheSessionThatStarts() {
        AppDriver.launch(SplashActivity.class, new Intent());
        String sql = "select * from apm_network_log where request_body like ? and duration is not null";
        // The splash's config call must end up under the session's id, and the dangling table must
        // hold nothing afterwards.
        SdkSessionsTest.await("the config call is kept under the session", () -> row(sql, "%config%").contains("session_id=" + apmSession() + " "));
        assertEquals("", row("select * from dangling_apm_network_log"));
    }

    @Test
    public void aSessionLeftOpenIsEndedAndSentAtTheNextStart() {
        ActivityController<EmailAvailabilityActivity> screen = AppDriver.launch(EmailAvailabilityActivity.class, new Intent());
        SdkSessionsTest.await("the launch is kept", () -> !row("select * from apm_app_launch").isEmpty());
        // Pausing records a UI trace while the session stays open.
        screen.pause(); // a UI trace, with the session still running
        TraceStoreImpl traces = (TraceStoreImpl) ServiceLocator.getDiagnostics();
        traces.startTrace("before-the-kill");
        traces.endTrace("before-the-kill");
        // the process is killed with the screen started; the app starts again
        SdkDelegate.getInstance(app).stop();
        // onCreate runs the app's start again on the same Application object.
        app.onCreate();
        AppDriver.launch(EmailAvailabilityActivity.class, new Intent());
        SdkSessionsTest.await("the left session reaches the vendor", () -> sent("before-the-kill") != null);
        JsonObject session = sent("before-the-kill");
        // The session sent after the restart carries termination_code 1, the single launch, and
        // the UI trace recorded before the restart.
        assertEquals(1, session.get("termination_code").getAsInt());
        assertEquals(1, session.getAsJsonArray("app_launches").size());
        assertEquals(1, session.getAsJsonArray("ui_traces").size());
        // The filter leaves out rows whose termination_code is -1, so only the ended session's row
        // must be gone.
        SdkSessionsTest.await("what was sent is deleted", () -> row("select * from apm_session_table where termination_code != -1").isEmpty());
    }

    /** The APM session the vendor got with a trace of that name, or null. */
    private static JsonObject sent(String traceName) {
        // Scans every session the vendor got and each of its execution traces. The first match is
        // returned, and null keeps the caller's await polling.
        for (JsonObject session : AppDriver.vendor().store.table("apm_sessions").values()) {
            for (JsonElement trace : session.getAsJsonArray("execution_traces")) {
                if (traceName.equals(trace.getAsJsonObject().get("name").getAsString())) return session;
            }
        }
        return null;
    }
}
