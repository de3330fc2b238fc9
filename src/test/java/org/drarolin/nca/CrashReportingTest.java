/*
 * Robolectric tests of crash reporting through the SDK. An uncaught exception is passed to the
 * app's default handler chain while a SecurityManager turns the process exit into an exception,
 * and the relaunch intent is then read. restart stops the SDK and reruns the app's onCreate as a
 * new start would, and sentCrash waits for CrashStorage to empty before searching the vendor's
 * crashes table. After each test, crash reporting is switched back on and the server feature row
 * and file attachments are cleared, so one test's setting does not leak into the next.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity;
import org.drarolin.nca.splash.ui.SplashActivity;

import app.sdk.CrashReportingState;
import app.sdk.FeatureManager;
import app.sdk.SdkDelegate;
import app.session.UserSession;
import app.settings.AppSettingsState;
import storage.CrashStorage;

/** S14: a crash on a screen is stored by the SDK, the app relaunches its splash, and the next start sends it. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {
    private final DrarolinApp app = (DrarolinApp) RuntimeEnvironment.getApplication();

    @After
    public void crashReportingBackOn() {
        FeatureManager.getInstance().setState(CrashReportingState.CRASH_REPORTING, CrashReportingState.Status.ENABLED);
        FeatureManager.getInstance().unavailable.clear();
        AppDriver.vendor().store.table("features").remove("app");
        AppSettingsState.getInstance().fileAttachments.clear();
    }

    /** An uncaught exception on the splash screen, through the handlers DrarolinApp set (its own ends the process: stopped here). */
    private Intent crashOnScreen(String message) {
        // The handler chain is captured before the splash launches; it is the one the crash is
        // passed to.
        Thread.UncaughtExceptionHandler handlers = Thread.getDefaultUncaughtExceptionHandler();
        AppDriver.launch(SplashActivity.class, new Intent());
        // Earlier starts are cleared so the next started activity read at the end is the relaunch.
        Shadows.shadowOf(app).clearNextStartedActivities();
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check is allowed, so only the exit is intercepted.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Turns the app's System.exit into an exception that ends the handler without
                // stopping the test JVM.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handlers.uncaughtException(Looper.getMainLooper().getThread(), new IllegalStateException(message));
        } catch (SecurityException processEnd) {
            // the app's handler ended the process after relaunching the splash
        } finally {
            // The manager is removed even if the handler throws something else.
            System.setSecurityManager(null);
        }
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    /** The process ended with the crash; the app starts again. */
    private void restart() {
        // Stopping the SDK before rerunning onCreate makes the restart begin with a fresh SDK, as
        // a new process would.
        SdkDelegate.getInstance(app).stop();
        app.onCreate();
    }

    /** The crash the vendor has with that message, once every stored crash is sent (or the time is up). */
    private JsonObject sentCrash(String message, long timeoutMillis) {
        // Polls in 100 ms steps until storage is empty or the deadline passes; with a timeout of 0
        // the loop never runs and the table is checked once.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!CrashStorage.getCrashes().isEmpty() && System.currentTimeMillis() < end) AppDriver.settle(100);
        for (JsonObject crash : AppDriver.vendor().store.table("crashes").values()) {
            if (crash.toString().contains(message)) return crash;
        }
        return null;
    }

    @Test
    public void aCrashIsStoredAndSentWithItsStateLogsAndAttachmentOnTheNextStart() throws Exception {
        File attached = new File(app.getFilesDir(), "trip-notes.txt");
        Files.write(attached.toPath(), "booked two trucks".getBytes());
        // A file attachment is registered so the stored crash carries it and its content is sent.
        AppSettingsState.getInstance().fileAttachments.put(android.net.Uri.fromFile(attached), "trip-notes.txt");
        SdkReportDataTest.reportData();
        // The handler saved here is restored after the tap, so the crash below goes through the
        // same chain.
        Thread.UncaughtExceptionHandler handlers = Thread.getDefaultUncaughtExceptionHandler();
        Activity email = AppDriver.launch(EmailAvailabilityActivity.class, new Intent()).get();
        // Tapping Next records a user step, which must show up in the crash's state logs.
        BugReportingTest.tap(email, email.findViewById(R.id.continueBtn));
        Thread.setDefaultUncaughtExceptionHandler(handlers);

        Intent relaunch = crashOnScreen("crash on the splash 1");
        assertNotNull("the app relaunches its splash", relaunch);
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals(1, CrashStorage.getCrashes().size());
        assertEquals(1, CrashStorage.getCrashes().get(0).attachments.size());

        restart();
        JsonObject crash = sentCrash("crash on the splash 1", 10000);
        assertNotNull("the crash reaches the vendor", crash);
        assertTrue("a sent crash is deleted", CrashStorage.getCrashes().isEmpty());
        assertTrue(crash.get("crash_message").getAsString().contains("IllegalStateException"));
        // user_steps is a JSON-encoded string, so the button's quotes appear escaped inside it.
        assertTrue("with its state logs and user steps", crash.getAsJsonObject("state_logs").get("user_steps").getAsString().contains("the button \\\"Next\\\" was tapped"));
        assertEquals("{\"service_plan\":\"fleet\"}", crash.get("user_attributes").getAsString());
        assertEquals("[\"dark-map\"]", crash.get("experiments").toString());
        assertEquals("the SDK user's", UserSession.getUuid(), crash.get("uuid").getAsString());
        assertEquals("the SDK user's", UserSession.getUuid(), crash.getAsJsonObject("state_logs").get("uuid").getAsString());
        assertEquals("booked two trucks", crash.getAsJsonArray("attachments").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void withCrashReportingDisabledNothingIsStoredNorSent() {
        // With the feature disabled locally, the relaunch still happens but no crash is stored.
        FeatureManager.getInstance().setState(CrashReportingState.CRASH_REPORTING, CrashReportingState.Status.DISABLED);
        Intent relaunch = crashOnScreen("crash on the splash 2");
        assertNotNull("the app still relaunches its splash", relaunch);
        assertTrue(CrashStorage.getCrashes().isEmpty());
        restart();
        AppDriver.settle(1000);
        assertEquals(null, sentCrash("crash on the splash 2", 0));
    }

    @Test
    public void withCrashReportingOffFromTheServerNothingIsStored() {
        JsonObject features = new JsonObject();
        features.addProperty("crash_reporting", false);
        // The vendor's feature row turns crash reporting off; it takes effect only once a session
        // starts and the features are applied.
        AppDriver.vendor().store.table("features").put("app", features);
        SdkFeaturesTest.sessionStarts();
        SdkFeaturesTest.waitFor("the features are applied", () -> !FeatureManager.getInstance().isAvailable(CrashReportingState.CRASH_REPORTING));
        crashOnScreen("crash on the splash 3");
        assertTrue(CrashStorage.getCrashes().isEmpty());
    }
}
