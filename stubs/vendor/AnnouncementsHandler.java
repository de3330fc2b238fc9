/*
 * The vendor stand-in's announcements (see Vendor): GET /api/sdk/v3/announcements answers the rows
 * of table "announcements" (the announcements published for the app; a test adds them) as
 * {"published": [...]}; GET /api/sdk/v3/announcements/assets/:name answers the row of table
 * "announcement_assets" with that name (an announcement's feature image); POST
 * /api/sdk/v3/announcements/:id/responses keeps what a user did with that announcement in table
 * "announcement_responses" (with "announcement_id").
 */
package vendor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class AnnouncementsHandler {
    private AnnouncementsHandler() {
    }

    public static Vendor.Answer handle(VendorStore store, Call call) {
        if (call.method.equals("GET") && call.segments.isEmpty()) {
            JsonArray published = new JsonArray();
            for (JsonObject row : store.table("announcements").values()) published.add(row.deepCopy());
            JsonObject answer = new JsonObject();
            answer.add("published", published);
            return Vendor.Answer.ok(answer);
        }
        if (call.method.equals("GET") && call.segments.size() == 2 && call.segments.get(0).equals("assets")) {
            JsonObject asset = store.table("announcement_assets").get(call.segments.get(1));
            return asset == null ? new Vendor.Answer(404, error("no asset " + call.segments.get(1))) : Vendor.Answer.ok(asset);
        }
        if (call.method.equals("POST") && call.segments.size() == 2 && call.segments.get(1).equals("responses")) {
            JsonObject row = call.body.deepCopy();
            row.addProperty("announcement_id", call.segments.get(0));
            store.insert("announcement_responses", row);
            return Vendor.Answer.ok(row);
        }
        return new Vendor.Answer(404, error("unknown announcements call"));
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }
}
