/*
 * Runs the app through the splash and the email screen, taps Next so a user step is recorded, then
 * blocks the main looper for longer than AnrDetector.THRESHOLD_MILLIS. It then polls the vendor's
 * anrs table until a report arrives whose main-thread details name this test method and which
 * carries state logs. It checks the steps, attributes, experiments and user uuid in that report,
 * and finally checks that the local anrs_table is emptied once the report has been sent.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity;
import org.drarolin.nca.splash.ui.SplashActivity;

import app.anr.AnrDetector;
import app.database.DatabaseManager;
import app.session.UserSession;

/** S15: the main thread blocked past the SDK's threshold is stored as an ANR and sent. */
@RunWith(RobolectricTestRunner.class)
public class AnrTest {
    @Test
    public void aBlockedMainThreadIsStoredAsAnAnrAndSent() throws Exception {
        AppDriver.launch(SplashActivity.class, new Intent());
        SdkReportDataTest.reportData();
        Activity email = AppDriver.launch(EmailAvailabilityActivity.class, new Intent()).get();
        // The tap on Next is the step that the user_steps assertion below looks for.
        BugReportingTest.tap(email, email.findViewById(R.id.continueBtn));
        // The sleep is posted so that it runs as a main looper message. The extra 2000 ms keeps
        // the stall clearly past the threshold: a threshold of T ms gives a block of T + 2000 ms.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Thread.sleep(AnrDetector.THRESHOLD_MILLIS + 2000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the interruption is not lost.
                Thread.currentThread().interrupt();
            }
        });
        // idle() runs the posted block on this thread and returns only when the sleep is over.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        JsonObject sent = null;
        // Polls at most 100 times at 100 ms each, about 10 s in all, and stops as soon as a match
        // is found.
        for (int i = 0; i < 100 && sent == null; i++) {
            AppDriver.settle(100);
            for (JsonObject anr : AppDriver.vendor().store.table("anrs").values()) {
                // The sleep ran under this test method, so its name appears in the main thread's
                // stack, which tells this ANR apart from other rows. A report counts only once it
                // also has state_logs.
                if (anr.get("main_thread_details").getAsString().contains("aBlockedMainThreadIsStoredAsAnAnrAndSent")
                        && anr.has("state_logs")) sent = anr;
            }
        }
        assertNotNull("the ANR reaches the vendor with the main thread's stack and its state logs", sent);
        // The escaped quotes match how the button's label is quoted inside the user_steps string.
        assertTrue("and the user steps", sent.getAsJsonObject("state_logs").get("user_steps").getAsString().contains("the button \\\"Next\\\" was tapped"));
        assertEquals("{\"service_plan\":\"fleet\"}", sent.get("user_attributes").getAsString());
        assertEquals("[\"dark-map\"]", sent.get("experiments").toString());
        assertEquals("the SDK user's", UserSession.getUuid(), sent.get("uuid").getAsString());
        assertEquals("the SDK user's", UserSession.getUuid(), sent.getAsJsonObject("state_logs").get("uuid").getAsString());
        // Gives the SDK time to delete the sent row before the count.
        AppDriver.settle(300);
        assertTrue("a sent ANR is deleted", DatabaseManager.getInstance().openDatabase().count("anrs_table") == 0);
    }
}
