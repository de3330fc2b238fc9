/*
 * Checks two uploads started by NetworkSyncTask. Traced API calls and analytics events go from the
 * local sdk_api and sdk_event tables to the vendor and are then removed. The SDK's own logs,
 * enabled through a features entry, are filtered by level and trimmed; they are uploaded one
 * request per log file, and a refused upload keeps its file until a later sync with the new secret
 * sends it. Polling and session starts come from SdkFeaturesTest, and the after hook clears the
 * process-wide logging settings.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import app.analytics.AnalyticsEvent;
import app.database.Database;
import app.database.DatabaseManager;
import app.error.TransportLog;
import app.sdk.GetTagsTask;
import app.sdk.NetworkSyncTask;
import app.sdk.TrimLogsTask;
import core.settings.LoggingSettingResolver;
import logging.Logger2;
import logs.LogManager;
import vendor.VendorStore;

/** S22 the usage analytics and S23 the SDK's own logs, sent to the vendor when the network is back. */
@RunWith(RobolectricTestRunner.class)
public class SdkUploadsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The vendor's tables, read before and after each sync.
     */
    private final VendorStore vendor = AppDriver.vendor().store;

    /** The logging settings live as long as the process: the next test's app starts without. */
    @After
    public void noLoggingSettings() {
        LoggingSettingResolver.getInstance().loggingSettings = null;
    }

    private static Database database() {
        return DatabaseManager.getInstance().openDatabase();
    }

    @Test
    public void theTracedApiCallsAndEventsAreUploadedAndTakenOffTheirTables() throws Exception {
        // One traced API call and two identical analytics events, so the vendor's features_fetched
        // count should reach at least two.
        new GetTagsTask().run();
        TransportLog.report(new AnalyticsEvent("features", "fetched"));
        TransportLog.report(new AnalyticsEvent("features", "fetched"));
        // The call is already stored locally before any sync runs.
        assertTrue(database().count("sdk_api") > 0);

        new NetworkSyncTask(app).run();
        // Both tables empty means their rows were uploaded and then deleted.
        SdkFeaturesTest.waitFor("uploaded", () -> database().count("sdk_api") == 0 && database().count("sdk_event") == 0);
        assertTrue(vendor.table("api_calls").values().stream().anyMatch(call -> call.get("name").getAsString().equals("Instabug.getTags")));
        // The vendor keys the event by category and name joined with an underscore, and repeats
        // raise a count instead of adding rows.
        assertTrue(vendor.table("events").get("features_fetched").get("count").getAsInt() >= 2);
        SdkFeaturesTest.waitFor("the upload time is kept", () -> app.getSharedPreferences("instabug", Context.MODE_PRIVATE)
                .getLong("analytics_last_uploaded", 0) > 0);
    }

    @Test
    public void sdkLogsAreRecordedTrimmedAndUploadedPerFileAndARefusedUploadKeepsItsFile() {
        // Builds the sdk_logs features entry with level 3 and client credentials, and puts it
        // under app in the vendor's features table.
        JsonObject client = new JsonObject();
        client.addProperty("level", 3);
        client.addProperty("client_id", "drarolin-android");
        client.addProperty("client_secret", "s3cret");
        JsonObject features = new JsonObject();
        features.add("sdk_logs", client);
        vendor.table("features").put("app", features);
        SdkFeaturesTest.sessionStarts();
        // Waits until the logging settings from the features are saved in preferences, so logging
        // is active before the two log lines.
        SdkFeaturesTest.waitFor("the server asks for the SDK's logs", () -> app.getSharedPreferences("instabug", Context.MODE_PRIVATE)
                .getString("ib_logging_settings", null) != null);
        Logger2.d("TripSync", "trip 42 synced");
        // Level 3 should keep the d line and drop this v line, as the last assertion checks.
        Logger2.v("TripSync", "below the level");

        // Inserts 1005 rows into each log table directly, with dates increasing by one
        // millisecond, to exceed both trim limits.
        for (int i = 0; i < 1005; i++) {
            ContentValues log = new ContentValues();
            log.put("log_message", "old " + i);
            log.put("log_level", "d");
            log.put("log_date", String.valueOf(1_000_000_000_000L + i));
            database().insert("instabug_logs", null, log);
            ContentValues network = new ContentValues();
            network.put("url", "https://example.invalid/" + i);
            network.put("date", String.valueOf(1_000_000_000_000L + i));
            database().insert("network_logs", null, network);
        }
        new TrimLogsTask().run();
        // Trimming leaves 1000 app log rows but only 100 network log rows: the two tables have
        // different caps.
        assertEquals(1000, database().count("instabug_logs"));
        assertEquals(100, database().count("network_logs"));

        // the server has changed the secret: the upload is refused and its file kept
        client.addProperty("client_secret", "rotated");
        // Baseline count of refusals, so the wait below detects exactly one more.
        int refused = vendor.table("sdk_logs_refused").size();
        new NetworkSyncTask(app).run();
        SdkFeaturesTest.waitFor("refused", () -> vendor.table("sdk_logs_refused").size() == refused + 1);
        // The refused upload's file is still the single file on disk.
        assertEquals(1, LogManager.getInstance(app).helper.files().length);

        // with the new secret from the features, the kept file and the new one go up, one each
        SdkFeaturesTest.sessionStarts();
        // Waits for the rotated secret to reach the resolver before syncing, so the kept file is
        // sent with the new secret.
        SdkFeaturesTest.waitFor("the new secret", () -> "rotated".equals(LoggingSettingResolver.getInstance().getLoggingSettings().clientSecret));
        Logger2.i("TripSync", "trip 43 synced");
        // Rows already in sdk_logs are skipped below, leaving only this sync's uploads.
        int kept = vendor.table("sdk_logs").size();
        new NetworkSyncTask(app).run();
        SdkFeaturesTest.waitFor("uploaded", () -> LogManager.getInstance(app).helper.files().length == 0);
        List<String> texts = vendor.table("sdk_logs").values().stream().skip(kept)
                .map(log -> log.get("text").getAsString()).collect(Collectors.toList());
        // Two uploads: the kept file with trip 42 and a new file with trip 43.
        assertEquals(2, texts.size());
        // Each text holds the level letter, then the tag and the message separated by two spaces.
        assertTrue(texts.stream().anyMatch(text -> text.contains("d ") && text.contains("TripSync  trip 42 synced")));
        assertTrue(texts.stream().anyMatch(text -> text.contains("i ") && text.contains("TripSync  trip 43 synced")));
        assertFalse(String.join("", texts).contains("below the level"));
    }
}
