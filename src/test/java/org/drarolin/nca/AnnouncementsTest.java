/*
 * Robolectric tests that drive the announcement flow end to end against a vendor store. Each test
 * writes announcement JSON into the store's tables, launches the first screen, and then polls for
 * what the app stores, shows and sends back. The After hook clears the announcements table, so
 * each test starts with nothing published. The surveys table is cleared only in the first test.
 * The helpers build the JSON, read stored asset paths from the database, and start a new session.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.instabug.survey.announcements.ui.activity.AnnouncementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import announcement.assets.AnnouncementsDBHelper;
import app.database.DatabaseManager;
import app.session.UserSession;
import org.drarolin.nca.auth.signin.ui.EmailAvailabilityActivity;
import vendor.VendorStore;

/** S11 announcements: published by the vendor, stored, shown (what's new), seen state sent. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementsTest {
    /**
     * JUnit creates a new test instance for each test method, so this field is read from AppDriver
     * once per test.
     */
    private final VendorStore store = AppDriver.vendor().store;

    @After
    public void unpublish() {
        store.table("announcements").clear();
    }

    /**
     * Builds a feature whose url ends in feature-<id>.png. The first test registers images under
     * those same names in announcement_assets.
     */
    private static JsonObject feature(long id, String title, String description) {
        JsonObject feature = new JsonObject();
        feature.addProperty("id", id);
        feature.addProperty("title", title);
        feature.addProperty("description", description);
        feature.addProperty("url", "https://assets.example/announcements/assets/feature-" + id + ".png");
        return feature;
    }

    private void publish(long id, JsonObject... features) {
        JsonObject announcement = new JsonObject();
        announcement.addProperty("id", id);
        announcement.addProperty("type", 100);
        announcement.addProperty("title", "What's new");
        JsonObject target = new JsonObject();
        target.addProperty("trigger", "app_start");
        announcement.add("target", target);
        JsonArray items = new JsonArray();
        // With no features, the announcement has an empty items array. When features exist, the
        // single item's id is ten times the announcement's, for example 6010 for announcement 601.
        if (features.length > 0) {
            JsonObject item = new JsonObject();
            item.addProperty("id", id * 10);
            item.addProperty("title", "New in this version");
            JsonArray assets = new JsonArray();
            for (JsonObject feature : features) assets.add(feature);
            item.add("assets", assets);
            items.add(item);
        }
        announcement.add("items", items);
        // The key is the id as a string, which the second test uses to get and remove the
        // announcement.
        store.table("announcements").put(String.valueOf(id), announcement);
    }

    private static String assetPath(long assetId) {
        try (Cursor cursor = DatabaseManager.getInstance().openDatabase().query("announcement_assets_table", null,
                "asset_id=?", new String[]{String.valueOf(assetId)}, null, null, null)) {
            // Returns null until a row for the asset exists, so waitFor can poll for the download
            // to finish.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("asset_path")) : null;
        }
    }

    @Test
    public void aWhatsNewAnnouncementShowsItsFeaturesAndItsSeenStateReachesTheVendor() {
        store.table("surveys").clear();
        // Two image entries with keys feature-1.png and feature-2.png, matching the urls of the
        // two features published next.
        for (long asset = 1; asset <= 2; asset++) {
            JsonObject image = new JsonObject();
            image.addProperty("image", asset);
            store.table("announcement_assets").put("feature-" + asset + ".png", image);
        }
        publish(601, feature(1, "Live tracking", "Follow your truck on the map"), feature(2, "Card payments", "Pay by card in the app"));
        Activity app = AppDriver.launch(EmailAvailabilityActivity.class, new Intent()).get();

        // what's new shows five seconds after it is stored
        Intent shown = AppDriver.nextScreen(app, 10000);
        assertNotNull("no announcement shown", shown);
        assertEquals(AnnouncementActivity.class.getName(), shown.getComponent().getClassName());
        AnnouncementActivity screen = AppDriver.launch(AnnouncementActivity.class, shown).get();
        assertEquals("New in this version", ((TextView) screen.findViewById(R.id.instabug_announcement_title)).getText().toString());
        RecyclerView features = screen.findViewById(R.id.instabug_announcement_features);
        // Both features appear as rows. The second row's title confirms they are shown in
        // publishing order.
        assertEquals(2, features.getChildCount());
        assertEquals("Card payments", ((TextView) features.getChildAt(1).findViewById(R.id.new_feature_title)).getText().toString());
        // The test waits for asset 2's row, then checks that asset 1's file exists on disk.
        SurveysTest.waitFor("feature images downloaded", () -> assetPath(2) != null);
        assertTrue(new File(assetPath(1)).exists());

        // Pressing the button should send the seen state and finish the screen. The responses
        // table is polled until one entry arrives, and that entry is then checked.
        screen.findViewById(R.id.instabug_announcement_button).performClick();
        SurveysTest.waitFor("seen state sent", () -> !store.table("announcement_responses").isEmpty());
        JsonObject sent = store.table("announcement_responses").values().iterator().next();
        assertEquals("601", sent.get("announcement_id").getAsString());
        // The middle argument is only the assertion's failure message.
        assertEquals("the SDK user's", UserSession.getUuid(), sent.get("uuid").getAsString());
        assertTrue(sent.get("answered").getAsBoolean());
        assertTrue(sent.get("shown_at").getAsLong() > 0);
        assertTrue(screen.isFinishing());
    }

    /** The session ends and a new one starts: the announcements are fetched again. */
    private static ActivityController<EmailAvailabilityActivity> newSession(ActivityController<EmailAvailabilityActivity> last) {
        // Pausing and stopping the last session's screen before launching again ends that session.
        // This makes the next launch fetch announcements again.
        last.pause().stop();
        return AppDriver.launch(EmailAvailabilityActivity.class, new Intent());
    }

    @Test
    public void aRelocalizedAnnouncementIsUpdatedAndOneNoLongerPublishedIsRemovedLocally() {
        publish(602);
        ActivityController<EmailAvailabilityActivity> session = AppDriver.launch(EmailAvailabilityActivity.class, new Intent());
        SurveysTest.waitFor("stored", () -> AnnouncementsDBHelper.getAll().size() == 1);

        // The published announcement is changed after its first fetch, so the next session
        // receives a new locale and title.
        JsonObject published = store.table("announcements").get("602");
        published.addProperty("locale", "ar");
        published.addProperty("title", "Nouveautes");
        session = newSession(session);
        SurveysTest.waitFor("relocalized", () -> "ar".equals(AnnouncementsDBHelper.getAll().get(0).localization.currentLocale));
        assertEquals("Nouveautes", AnnouncementsDBHelper.getAll().get(0).title);

        // After this removal, the next session must delete the local copy, leaving the stored list
        // empty.
        store.table("announcements").remove("602");
        newSession(session);
        SurveysTest.waitFor("removed", () -> AnnouncementsDBHelper.getAll().isEmpty());
    }
}
