/*
 * Backend stand-in (see Backend): the "app" operations: config, the app configuration the splash
 * screen loads, kept in the Store's "appconfig" table (row "1", created with the current values on
 * first use; a test may change it, e.g. a newer client_mobile_app_version).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class AppController {

    /** {lang}: the configuration (versions, terms check, gates, reasons, limits). */
    public JsonObject config(Store store, JsonObject request) {
        return AuthenticationController.answer(true, "", config(store).deepCopy());
    }

    /** Reasons {id, name}, numbered from 1. */
    private static JsonArray reasons(String... names) {
        JsonArray reasons = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject reason = new JsonObject();
            reason.addProperty("id", String.valueOf(i + 1));
            reason.addProperty("name", names[i]);
            reasons.add(reason);
        }
        return reasons;
    }

    /** The stored configuration row. */
    static JsonObject config(Store store) {
        JsonObject config = store.table("appconfig").get("1");
        if (config == null) {
            config = new JsonObject();
            config.addProperty("client_mobile_app_version", "5.4.1.6");
            config.addProperty("is_client_app_update_required", false);
            config.addProperty("check_terms", true);
            config.addProperty("show_towing", true);
            config.addProperty("emergency_number", "0000");
            config.addProperty("maximum_number_of_request", 10);
            config.addProperty("payment_method_android", "card,kiosk");
            config.add("Gate", new JsonArray());
            config.add("CommodityGroup", new JsonArray());
            config.add("RequestRefuseReason", new JsonArray());
            config.add("InstantPriceRefuseReason", reasons("The price is too high", "I found another truck"));
            config.add("TruckTypeSizes", new JsonArray());
            store.table("appconfig").put("1", config);
        }
        return config;
    }
}
