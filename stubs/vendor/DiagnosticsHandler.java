/*
 * The vendor stand-in's SDK diagnostics (see Vendor): POST /api/sdk/v3/diagnostics keeps each of
 * the "non_fatals" the SDK sends as a row of table "non_fatals". While table "refusing" has a row
 * "diagnostics" (only a test puts one there), the server is unavailable to them: 503, nothing kept.
 */
package vendor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class DiagnosticsHandler {
    private DiagnosticsHandler() {
    }

    public static Vendor.Answer handle(VendorStore store, Call call) {
        if (!call.method.equals("POST") || !call.body.has("non_fatals")) {
            throw new IllegalArgumentException("expected POST with non_fatals");
        }
        JsonObject answer = new JsonObject();
        if (store.table("refusing").containsKey("diagnostics")) {
            answer.addProperty("error", "unavailable");
            return new Vendor.Answer(503, answer);
        }
        int kept = 0;
        for (JsonElement element : call.body.getAsJsonArray("non_fatals")) {
            store.insert("non_fatals", element.getAsJsonObject().deepCopy());
            kept++;
        }
        answer.addProperty("kept", kept);
        return Vendor.Answer.ok(answer);
    }
}
