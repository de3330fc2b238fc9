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
            config.add("Gate", gates());
            config.add("CommodityGroup", named("Food", "Chemicals", "Textiles"));
            JsonObject loadTypes = new JsonObject();
            loadTypes.add("container", named("Dry container", "Reefer container", "Open top"));
            loadTypes.add("distribution", named("Boxes", "Pallets"));
            config.add("LoadType", loadTypes);
            config.add("RequestRefuseReason", new JsonArray());
            config.add("InstantPriceRefuseReason", reasons("The price is too high", "I found another truck"));
            config.add("TruckTypeSizes", new JsonArray());
            store.table("appconfig").put("1", config);
        }
        return config;
    }

    /** Rows {id, name} with ids from 1. */
    private static JsonArray named(String... names) {
        JsonArray rows = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(i + 1));
            row.addProperty("name", names[i]);
            rows.add(row);
        }
        return rows;
    }

    /** The port gates of import and export bookings: {id, code, name, address, latitude, longitude}. */
    private static JsonArray gates() {
        JsonArray gates = new JsonArray();
        String[][] rows = {{"1", "ALX-1", "Alexandria Port Gate 1", "Alexandria Port, Gate 1", "31.1867", "29.8726"},
                {"2", "DKH-2", "Dekheila Port Gate 2", "Dekheila Port, Gate 2", "31.1400", "29.8100"}};
        for (String[] row : rows) {
            JsonObject gate = new JsonObject();
            gate.addProperty("id", row[0]);
            gate.addProperty("code", row[1]);
            gate.addProperty("name", row[2]);
            gate.addProperty("address", row[3]);
            gate.addProperty("latitude", row[4]);
            gate.addProperty("longitude", row[5]);
            gates.add(gate);
        }
        return gates;
    }

    /** The shipping lines a signed-in client books containers with, kept in the "shipping_line" table. */
    static JsonArray shippingLines(Store store) {
        if (store.table("shipping_line").isEmpty()) {
            String[] names = {"Maersk Line", "MSC", "CMA CGM"};
            for (int i = 0; i < names.length; i++) {
                JsonObject line = new JsonObject();
                line.addProperty("id", String.valueOf(i + 1));
                line.addProperty("name", names[i]);
                store.table("shipping_line").put(String.valueOf(i + 1), line);
            }
        }
        JsonArray lines = new JsonArray();
        for (JsonObject line : store.table("shipping_line").values()) lines.add(line.deepCopy());
        return lines;
    }
}
