/*
 * The vendor stand-in's SDK usage analytics (see Vendor): POST /api/sdk/v3/analytics keeps each of
 * the "api_calls" the SDK sends (name, created_at, parameters) as a row of table "api_calls", and
 * adds the counts of its "events" ({key, count}) to table "events" (one row per key).
 */
package vendor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class AnalyticsHandler {
    private AnalyticsHandler() {
    }

    public static Vendor.Answer handle(VendorStore store, Call call) {
        if (!call.method.equals("POST") || !call.body.has("api_calls")) {
            throw new IllegalArgumentException("expected POST with api_calls");
        }
        int kept = 0;
        for (JsonElement element : call.body.getAsJsonArray("api_calls")) {
            store.insert("api_calls", element.getAsJsonObject().deepCopy());
            kept++;
        }
        if (call.body.has("events")) {
            for (JsonElement element : call.body.getAsJsonArray("events")) {
                JsonObject event = element.getAsJsonObject();
                String key = event.get("key").getAsString();
                JsonObject row = store.table("events").computeIfAbsent(key, k -> new JsonObject());
                int count = row.has("count") ? row.get("count").getAsInt() : 0;
                row.addProperty("key", key);
                row.addProperty("count", count + event.get("count").getAsInt());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("kept", kept);
        return Vendor.Answer.ok(answer);
    }
}
