/*
 * Drives the app from its splash screen, makes the SDK's database query a table that does not
 * exist, and checks what becomes of the non-fatal it reports. reportFromTheSdkDatabase triggers
 * the report and waits. sent looks the report up among what the vendor server received. recorded
 * counts what is still kept locally. The second test makes the vendor refuse by putting a
 * "diagnostics" entry in its "refusing" table, and removes it in a finally block so later tests in
 * the same JVM meet a vendor that accepts again.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.drarolin.nca.splash.ui.SplashActivity;

import app.database.DatabaseManager;
import app.database.DbManager;
import app.task.TaskRunner;

/** S16: a non-fatal that an SDK file reports is recorded and synced to the vendor; a refused sync keeps it. */
@RunWith(RobolectricTestRunner.class)
public class NonFatalsTest {

    /** The SDK's database reports a query of a missing table as a non-fatal; waits until it is recorded and synced. */
    private void reportFromTheSdkDatabase(String table) throws InterruptedException {
        AppDriver.launch(SplashActivity.class, new Intent());
        // The query of a missing table must return null instead of throwing; the failure is
        // reported as a non-fatal.
        assertNull(DbManager.getInstance().query(table, null, null, null, null, null, null));
        CountDownLatch done = new CountDownLatch(1);
        // Queues a no-op behind the work already on the "non-fatals" executor; once it has run,
        // the recording and sync queued before it are taken as done. The wait fails the test after
        // 10 seconds.
        TaskRunner.getNamedExecutor("non-fatals").execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private JsonObject sent(String table) {
        // Matches by the table name inside the message, so each test uses its own table name to
        // find only its own report; returns null when none matches.
        for (JsonObject nonFatal : AppDriver.vendor().store.table("non_fatals").values()) {
            if (nonFatal.get("message").getAsString().contains(table)) return nonFatal;
        }
        return null;
    }

    private long recorded() {
        // Counts the rows left in the local "non_fatal" table: a synced non-fatal is deleted, a
        // refused one stays.
        return DatabaseManager.getInstance().openDatabase().count("non_fatal");
    }

    @Test
    public void aNonFatalReportedByAnSdkFileIsRecordedAndSynced() throws Exception {
        reportFromTheSdkDatabase("no_such_table_a");
        JsonObject nonFatal = sent("no_such_table_a");
        assertNotNull("the non-fatal reaches the vendor", nonFatal);
        assertEquals("android.database.sqlite.SQLiteException", nonFatal.get("exception_type").getAsString());
        assertEquals(1, nonFatal.getAsJsonArray("occurrences").size());
        assertEquals("a synced non-fatal is cleared", 0, recorded());
        // False is the default when the flag was never written, so only a written true passes.
        assertTrue("the non-fatals' migration is marked done", RuntimeEnvironment.getApplication()
                .getSharedPreferences("instabug_migration_state", 0).getBoolean("non-fatals", false));
    }

    @Test
    public void aSyncTheVendorRefusesKeepsTheNonFatal() throws Exception {
        AppDriver.vendor().store.table("refusing").put("diagnostics", new JsonObject());
        try {
            reportFromTheSdkDatabase("no_such_table_b");
        } finally {
            AppDriver.vendor().store.table("refusing").remove("diagnostics");
        }
        // Nothing reached the vendor, and the one local row remains.
        assertNull(sent("no_such_table_b"));
        assertEquals("the refused non-fatal is kept", 1, recorded());
    }
}
