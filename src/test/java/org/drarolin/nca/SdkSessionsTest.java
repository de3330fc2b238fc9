/*
 * Checks that one visit of a screen to the front and back ends in one stored SDK session counted
 * on the user, and that the next launch sends it to the vendor and removes it locally. A second
 * test turns on SessionsHandler.refusing and checks that the stored row stays. The helpers count
 * session_table rows with sync_status 1 and scan the vendor's sessions table for a uuid, and await
 * repeats AppDriver.settle until a condition holds or ten seconds pass.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.database.DatabaseManager;
import app.session.UserSession;
import app.task.TaskRunner;
import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity;
import support.SupportHelper;
import vendor.SessionsHandler;

/** S17: the app in front is one SDK session, counted for the user; the next start sends it. */
@RunWith(RobolectricTestRunner.class)
public class SdkSessionsTest {
    /**
     * Settles the app for 50 ms between tries; the assertion fails with the given message once the
     * ten-second wall-clock deadline passes, so a condition that never holds fails the test
     * instead of hanging it.
     */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            AppDriver.settle(50);
        }
    }

    /**
     * Counts session rows whose sync_status is "1"; try-with-resources closes the cursor on each
     * call, and the await loops call this many times.
     */
    static int storedSessions() {
        try (Cursor cursor = DatabaseManager.getInstance().openDatabase()
                .query("session_table", null, "sync_status = ?", new String[]{"1"}, null, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Pausing and stopping the launched screen ends the app's time in front; callers then wait for
     * the finished session to be stored.
     */
    private static void frontAndBack() {
        ActivityController<EmailAvailabilityActivity> screen = AppDriver.launch(EmailAvailabilityActivity.class, new Intent());
        screen.pause().stop();
    }

    /**
     * True when any row in the vendor's sessions table carries the given uuid.
     */
    private static boolean sent(String uuid) {
        for (JsonObject session : AppDriver.vendor().store.table("sessions").values()) {
            if (uuid.equals(session.get("uuid").getAsString())) return true;
        }
        return false;
    }

    @Test
    public void aSessionInFrontIsStoredAndTheNextStartSendsIt() {
        frontAndBack();
        await("the finished session is stored", () -> storedSessions() == 1);
        String uuid = UserSession.getUuid();
        // The finished session is counted once on the user with this uuid.
        assertEquals(1, SupportHelper.loadUser(uuid).sessionCount);
        AppDriver.launch(EmailAvailabilityActivity.class, new Intent());
        // Both conditions must hold together: the session reached the vendor and has left the
        // local table.
        await("the session reaches the vendor", () -> sent(uuid) && storedSessions() == 0);
        // The second launch opened a session of its own, so the count reaches two.
        assertEquals("the new session counts too", 2, SupportHelper.loadUser(uuid).sessionCount);
    }

    @Test
    public void aRefusedBatchIsKept() {
        // The finally block resets this static switch so later tests in the same process are
        // unaffected.
        SessionsHandler.refusing = true;
        try {
            frontAndBack();
            await("the finished session is stored", () -> storedSessions() == 1);
            AppDriver.launch(EmailAvailabilityActivity.class, new Intent());
            TaskRunner.getInstance().execute(() -> null); // the send, queued before, has ended
            // After the refused send the stored row remains and nothing with this user's uuid
            // reached the vendor.
            assertEquals(1, storedSessions());
            assertFalse(sent(UserSession.getUuid()));
        } finally {
            SessionsHandler.refusing = false;
        }
    }
}
