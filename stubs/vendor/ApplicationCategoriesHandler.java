/*
 * The vendor stand-in's report categories (see Vendor): GET /api/sdk/v3/application_categories
 * answers the rows of table "report_categories" (the categories set up for the app; a test adds
 * them) as a JSON array.
 */
package vendor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class ApplicationCategoriesHandler {
    private ApplicationCategoriesHandler() {
    }

    public static Vendor.Answer handle(VendorStore store, Call call) {
        JsonArray categories = new JsonArray();
        for (JsonObject row : store.table("report_categories").values()) categories.add(row.deepCopy());
        return Vendor.Answer.ok(categories);
    }
}
