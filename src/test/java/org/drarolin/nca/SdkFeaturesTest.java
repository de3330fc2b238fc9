/*
 * Tests what the SDK fetches when a session starts, against the tables of the vendor's server: the
 * features with their time to live and hash, the first-seen date, and the report categories.
 * sessionStarts resets each fetch's debouncer and the first-seen fetcher, then posts the
 * session-started event that sets the fetches off; waitFor polls for their results. The @After
 * method makes every feature available again and removes the served features, so later tests in
 * the same process start clean.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.core.SdkCoreEvent;
import app.database.DatabaseManager;
import app.error.TransportLog;
import app.features.FeaturesService;
import app.firstseen.FirstSeenRequestFetcher;
import app.lanvalin.state.LanvaLinPreferences;
import app.reports.ReportCategoriesJob;
import app.sdk.CrashReportingState;
import app.sdk.FeatureManager;
import app.settings.AppSettings;
import repository.AttributesRepository;
import vendor.VendorStore;

/** S03: the remote features, the first-seen date and the report categories, fetched as a session starts. */
@RunWith(RobolectricTestRunner.class)
public class SdkFeaturesTest {
    private final VendorStore vendor = AppDriver.vendor().store;

    static void waitFor(String what, BooleanSupplier condition) {
        // Up to 250 rounds of 20 ms, about five seconds, and then one last check whose result is
        // the assertion.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) AppDriver.settle(20);
        assertTrue(what, condition.getAsBoolean());
    }

    /** A session starts, more than the fetches' debounce time (2 or 3 s) after the last. */
    static void sessionStarts() {
        // The features service may not exist yet, so its debouncer is reset only when it does.
        if (FeaturesService.instance != null) FeaturesService.instance.debouncer.resetLastRun();
        ReportCategoriesJob.debouncer.resetLastRun();
        // one fetcher a process: an earlier test's app may have asked for its first-seen date
        FirstSeenRequestFetcher.instance = null;
        AttributesRepository.getInstance(RuntimeEnvironment.getApplication()).config.debouncer.resetLastRun();
        // Posting this core event starts the fetches; the resets must come first, or a fetch
        // inside its debounce window is skipped.
        TransportLog.post(new SdkCoreEvent("session", "started"));
    }

    @After
    public void allFeaturesAvailable() {
        // The features test marks crash reporting unavailable, so clearing the set here keeps that
        // from leaking into other tests.
        FeatureManager.getInstance().unavailable.clear();
        vendor.table("features").remove("app");
    }

    @Test
    public void featuresAreFetchedCachedAndNotFetchedAgainWithinTheirTimeToLive() {
        JsonObject features = new JsonObject();
        // A time to live of 3600 s, with crash reporting switched off so the fetch's effect shows
        // on the feature manager.
        features.addProperty("ttl", 3600);
        features.addProperty("crash_reporting", false);
        vendor.table("features").put("app", features);
        // Fetches are counted from here so those made by earlier tests are ignored.
        int fetches = vendor.table("features_fetches").size();
        SharedPreferences settings = AppSettings.getInstance().preferences;

        sessionStarts();
        waitFor("the features are applied", () -> !FeatureManager.getInstance().isAvailable(CrashReportingState.CRASH_REPORTING));
        assertEquals(3600, AppSettings.getInstance().getSdkInfoCache().timeToLive);
        String hash = AppSettings.getInstance().getSdkInfoCache().hash;

        sessionStarts();
        // A short settle is enough because nothing should happen: this start falls within the ttl,
        // so the count stays at one more than before.
        AppDriver.settle(300);
        assertEquals("not fetched again within the ttl", fetches + 1, vendor.table("features_fetches").size());

        // an hour later the features are asked for again, with the hash: unchanged, they stay
        settings.edit().putLong("ib_features_fetched_time", System.currentTimeMillis() - 3601_000L).commit();
        // The fetch time was set 3601_000 ms, 3601 s, back, one second past the ttl, so this start
        // fetches again.
        sessionStarts();
        waitFor("fetched again", () -> vendor.table("features_fetches").size() == fetches + 2);
        // reduce keeping b returns the last row of the fetches table, whose if_match must equal
        // the cached hash.
        assertEquals(hash, vendor.table("features_fetches").values().stream().reduce((a, b) -> b).get().get("if_match").getAsString());
        // The unchanged answer is recorded once in sdk_event, and the cached hash and the disabled
        // feature stay as they were.
        waitFor("the 304 is counted", () -> eventCount("features_fetched") == 1);
        assertEquals(hash, AppSettings.getInstance().getSdkInfoCache().hash);
        assertFalse(FeatureManager.getInstance().isAvailable(CrashReportingState.CRASH_REPORTING));
    }

    @Test
    public void theFirstSeenDateAndTheReportCategoriesAreStoredAtTheSessionStart() {
        JsonObject category = new JsonObject();
        category.addProperty("name", "Payments");
        vendor.insert("report_categories", category);

        sessionStarts();
        // the bug-reporting preferences (one per process: the first app of the test run's)
        SharedPreferences reporting = LanvaLinPreferences.getInstance().preferences;
        waitFor("the categories are stored", () -> reporting.getLong("report_categories_fetched_time", 0) > 0);
        // The categories are saved as text, so the served name appears within the stored string.
        assertTrue(reporting.getString("ib_remote_report_categories", "").contains("Payments"));
        SharedPreferences settings = AppSettings.getInstance().preferences;
        waitFor("the first-seen date is stored for this app version", () -> AppSettings.getInstance().getAppVersion() != null);
        long stored = settings.getLong("instabug_app_version_first_seen", 0);
        // The stored first-seen date must equal a value held in the server's first_seen table.
        assertTrue(vendor.table("first_seen").values().stream().anyMatch(row -> row.get("first_seen").getAsLong() == stored));
    }

    static int eventCount(String key) {
        // Reads one event's count from sdk_event; an event never recorded has no row and counts as
        // 0.
        try (android.database.Cursor cursor = DatabaseManager.getInstance().openDatabase()
                .rawQuery("SELECT event_count FROM sdk_event WHERE event_key = ?", new String[]{key})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
