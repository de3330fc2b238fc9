/*
 * Tests the user attributes and experiments the SDK keeps for its reports. stored reads one uuid's
 * attribute rows as key to value/type, where, as the assertions show, type 0 marks attributes the
 * app set and 1 those synced from the server. The attribute test sets and replaces a local
 * attribute, serves two server attributes with a one-hour ttl, starts sessions through
 * SdkFeaturesTest to sync them, checks the report filter, then backdates the last sync to pick up
 * the server's changes. reportData seeds attributes and an experiment for report tests in other
 * classes.
 */
package org.drarolin.nca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.actions.UserAttributesStoreAction;
import app.attributes.UserAttributeFilter;
import app.database.DatabaseManager;
import app.session.UserSession;
import core.model.ConfigEntry;
import experiment.ExperimentDbSource;
import experimentdb.ExperimentsDbHelper;
import vendor.VendorStore;

/**
 * What the SDK keeps for its reports: S20 a user attribute set and replaced, the server's ones
 * synced past their TTL and left out of a report; S25 the experiments.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkReportDataTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final VendorStore vendor = AppDriver.vendor().store;

    /** The user's attributes as stored: key -> "value/type". */
    private static Map<String, String> stored(String uuid) {
        // The map holds one value per key, so a second row with the same key would hide the first.
        Map<String, String> rows = new HashMap<>();
        try (Cursor cursor = DatabaseManager.getInstance().openDatabase().rawQuery(
                "SELECT key, value, type FROM user_attributes_table WHERE uuid = ?", new String[]{uuid})) {
            while (cursor.moveToNext()) rows.put(cursor.getString(0), cursor.getString(1) + "/" + cursor.getInt(2));
        }
        return rows;
    }

    /**
     * Returns the id the vendor store gives the new row, which is later used to remove or edit it.
     */
    private String serverAttribute(String uuid, String key, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("uuid", uuid);
        row.addProperty("key", key);
        row.addProperty("value", value);
        return vendor.insert("user_attributes", row);
    }

    @Test
    public void anAttributeIsSetAndReplacedAndTheServersOnesSyncedAndFilteredOutOfAReport() throws Exception {
        String uuid = UserSession.getUuid();
        // Setting the same key twice leaves one row holding the later value, fleet, with type 0.
        new UserAttributesStoreAction(new ConfigEntry("plan", "business", uuid, false, 0)).run();
        new UserAttributesStoreAction(new ConfigEntry("plan", "fleet", uuid, false, 0)).run();
        assertEquals(Map.of("plan", "fleet/0"), stored(uuid));

        JsonObject ttl = new JsonObject();
        ttl.addProperty("seconds", 3600);
        // A one-hour ttl for the server's attributes, which the later sync checks are timed
        // against.
        vendor.table("user_attributes_ttl").put("app", ttl);
        String segment = serverAttribute(uuid, "segment", "gold");
        String region = serverAttribute(uuid, "region", "north");
        // Requests are counted from here so the ttl check ignores earlier tests.
        int requests = vendor.table("user_attributes_requests").size();
        SdkFeaturesTest.sessionStarts();
        // Three rows mean the server's two were added next to the local one.
        SdkFeaturesTest.waitFor("the server's attributes are synced", () -> stored(uuid).size() == 3);
        assertEquals(Map.of("plan", "fleet/0", "segment", "gold/1", "region", "north/1"), stored(uuid));
        // The sync leaves a hash of the attributes in the SDK's preferences.
        assertNotNull(app.getSharedPreferences("instabug", Context.MODE_PRIVATE).getString("key_user_attrs_hash", null));

        HashMap<String, String> all = new HashMap<>(Map.of("plan", "fleet", "segment", "gold", "region", "north"));
        // The filter keeps only the user's own attribute and drops the two synced from the server.
        assertEquals("a report carries the user's own", Map.of("plan", "fleet"), new UserAttributeFilter().filterAttributes(all));

        SdkFeaturesTest.sessionStarts();
        AppDriver.settle(300);
        assertEquals("not asked again within the ttl", requests + 1, vendor.table("user_attributes_requests").size());

        // an hour later the server's attributes take the place of the synced ones
        vendor.table("user_attributes").remove(region);
        vendor.table("user_attributes").get(segment).addProperty("value", "silver");
        // The last sync is set 3601 s back, past the ttl, so the next start syncs again: region is
        // gone, segment turns silver and the local plan stays.
        app.getSharedPreferences("instabug", Context.MODE_PRIVATE).edit()
                .putLong("key_user_attrs_last_sync", System.currentTimeMillis() - 3601_000L).commit();
        SdkFeaturesTest.sessionStarts();
        SdkFeaturesTest.waitFor("synced again", () -> stored(uuid).size() == 2);
        assertEquals(Map.of("plan", "fleet/0", "segment", "silver/1"), stored(uuid));
    }

    /** The user's own attribute, a server's one whose key is part of the user's, and an experiment, which a report's state carries as {"service_plan":"fleet"} and ["dark-map"]. */
    static void reportData() {
        // The last ConfigEntry argument is the type stored, as fleet/0 shows above: 0 for this
        // one, 1 for the next.
        new UserAttributesStoreAction(new ConfigEntry("service_plan", "fleet", UserSession.getUuid(), false, 0)).run();
        new UserAttributesStoreAction(new ConfigEntry("plan", "gold", UserSession.getUuid(), false, 1)).run();
        ExperimentsDbHelper.insert(List.of("dark-map"));
    }

    @Test
    public void experimentsAreStoredOnceEachAndReadBackForAReport() {
        ExperimentsDbHelper.insert(List.of("new-home", "dark-map"));
        // Inserting new-home again adds no row; each name is kept once and read back in the order
        // first inserted.
        ExperimentsDbHelper.insert(List.of("new-home"));
        assertEquals(List.of("new-home", "dark-map"), new ExperimentDbSource().loadExperiments());
    }
}
